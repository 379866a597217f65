/*
 * Holds one news item's id, title, teaser text, image reference, category and publish time, plus a
 * Bitmap that is only ever set through setBitmap. parseNews builds an instance from one JSON
 * object and reads a different timestamp key depending on the category passed in.
 */
package com.gallatra.sdk.android.objects;

import android.graphics.Bitmap;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class News {
    private String title;
    private String content;
    private String image;
    private String news_category;
    private Date publish;

    public String getNews_category() {
        return news_category;
    }

    public void setNews_category(String news_category) {
        this.news_category = news_category;
    }

    private int nid;

    public News(int nid, String title, String content, String image, String news_category, Date publish) {
        this.nid = nid;
        this.title = title;
        this.content = content;
        this.image = image;
        this.news_category = news_category;
        this.publish = publish;
    }

    public Date getPublish() {
        return publish;
    }

    public void setPublish(Date publish) {
        this.publish = publish;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap image) {
        this.bitmap = image;
    }

    /**
     * Neither the constructor nor parseNews fills this, so it stays null until setBitmap is
     * called.
     */
    private Bitmap bitmap;

    /**
     * Returns null if any required key is missing or has the wrong type. category must be
     * non-null, or the equals call throws NullPointerException.
     */
    public static News parseNews(JSONObject object, String category) {
        News news = null;
        try {

            // The "else" category reads the "published" key and every other category reads
            // "publish". Seconds become milliseconds through the long literal 1000l, so 1500000000
            // becomes 1500000000000 without int overflow.
            if (category.equals("else")) {
                // The image string is read from img_list, then cover, then news_set_03.
                news = new News(object.getInt("nid"), object.getString("title"), object.getString("teaser"),
                        object.getJSONObject("img_list").getJSONObject("cover").getString("news_set_03"),
                        category, new Date(object.getInt("published") * 1000l));
            } else {
                news = new News(object.getInt("nid"), object.getString("title"), object.getString("teaser"),
                        object.getJSONObject("img_list").getJSONObject("cover").getString("news_set_03"),
                        category, new Date(object.getInt("publish") * 1000l));

            }
        } catch (JSONException e) {
            // The failure is only printed, and news stays null.
            e.printStackTrace();
        }
        return news;
    }
}
