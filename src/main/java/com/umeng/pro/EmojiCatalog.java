package com.umeng.pro;

import Entity.ActivityMenu;
import Entity.EmojiSortList;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji catalogue reader (asset data.json): a JSON array of sections
 * {"sortName": ..., "activityMenuList": [{"menuUnicode": codePoint}, ...]}.
 */
public class EmojiCatalog {

    /**
     * The catalogue as one flat list for a 7-column grid: each section gives a header entry
     * (menuUnicode 0, menuName = the section's name) followed by its emoji.
     */
    public static List<ActivityMenu> parse(String json) {
        List<ActivityMenu> result = new ArrayList<>();
        List<EmojiSortList> sections = JSON.parseArray(json, EmojiSortList.class);
        if (sections == null) {
            return result;
        }
        for (EmojiSortList section : sections) {
            ActivityMenu header = new ActivityMenu();
            header.setMenuName(section.getSortName());
            header.setMenuUnicode(0);
            result.add(header);
            if (section.getActivityMenuList() != null) {
                result.addAll(section.getActivityMenuList());
            }
        }
        return result;
    }
}
