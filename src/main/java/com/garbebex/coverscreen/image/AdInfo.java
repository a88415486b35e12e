package com.garbebex.coverscreen.image;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One ad of the ad list (a JSON object). */
public final class AdInfo {
    private final JSONObject json;

    AdInfo(JSONObject json) {
        this.json = json;
    }

    /** The ads of a JSON array; none if the text is not one. */
    public static List<AdInfo> parse(String text) {
        List<AdInfo> ads = new ArrayList<AdInfo>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++)
                ads.add(new AdInfo(array.getJSONObject(i)));
        } catch (Exception e) {
            ads.clear();
        }
        return ads;
    }

    public int getId() {
        return json.optInt("id");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getImage() {
        return json.optString("image");
    }

    public String getIcon() {
        return json.optString("icon");
    }

    public String getUrl() {
        return json.optString("url");
    }

    public String getNoConfirmOnType4() {
        return json.optString("noConfirmOnType4");
    }

    public String getNoConfirmOnOtherTypes() {
        return json.optString("noConfirmOnOtherTypes");
    }

    public String getNotifyInstall() {
        return json.optString("notifyInstall");
    }
}
