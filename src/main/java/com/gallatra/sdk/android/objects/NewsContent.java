/*
 * Holds one full article: its ids, text, share fields, publish date and lists of image and video
 * URLs. It is Serializable so that InternalStorage can write the whole object, including the Date
 * and both lists, to a private file and read it back later. Only some fields have getters.
 */
package com.gallatra.sdk.android.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one; content stored
 * before such a change then fails to read, and loadNewsContent returns null.
 */
public class NewsContent implements Serializable {
    private int nid;
    private int cat_id;
    private String title;
    private String body;
    private String teaser;
    private String share_img;
    private String share_title;
    private String share_description;
    private String share_link;
    private String category_path;
    private Date publish;
    private ArrayList<String> img_list;
    private ArrayList<String> video_list;

    public NewsContent() {
    }

    public NewsContent(int nid, int cat_id, String title, String body, String teaser, String share_img,
                       String share_title, String share_description, String share_link, String category_path,
                       Date publish, ArrayList<String> img_list, ArrayList<String> video_list) {
        this.nid = nid;
        this.cat_id = cat_id;
        this.title = title;
        this.body = body;
        this.teaser = teaser;
        this.share_img = share_img;
        this.share_title = share_title;
        this.share_description = share_description;
        this.share_link = share_link;
        this.category_path = category_path;
        this.publish = publish;
        this.img_list = img_list;
        this.video_list = video_list;
    }

    public int getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getTeaser() {
        return teaser;
    }

    public String getCategory_path() {
        return category_path;
    }

    public Date getPublish() {
        return publish;
    }

    /**
     * Returns the held list itself, so any change a caller makes also changes this object.
     */
    public ArrayList<String> getImg_list() {
        return img_list;
    }

    public ArrayList<String> getVideo_list() {
        return video_list;
    }
}
