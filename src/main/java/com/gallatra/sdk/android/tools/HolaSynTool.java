/*
 * Tracks a fixed number of completion slots: each getSyn call marks one more slot done and returns
 * true only once all slots are done.
 */
package com.gallatra.sdk.android.tools;

import java.util.ArrayList;

public class HolaSynTool {

    private ArrayList<Boolean> arrayList;

    public HolaSynTool(int count){
        arrayList = new ArrayList<>();
        for(int x = 0;x<count;x++) arrayList.add(false);
    }

    /**
     * Sets the first false slot to true and ignores its parameter.
     */
    private void setDone(boolean set){
        for(int i=0;i<arrayList.size();i++){
            boolean check = arrayList.get(i);
            if(!check){
                arrayList.set(i,true);
                break;
            }
        }
    }

    public boolean getSyn(){
        setDone(true);
        // With a count of zero the loop never runs, so the result is false.
        boolean isDone = false;
        for(boolean ch:arrayList){
            if(!ch){
                isDone = false;
                break;
            } else isDone = true;
        }
        return isDone;
    }

}
