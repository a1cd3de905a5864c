/*
 * Holds shared integer codes and static fields used across the app. It defines two code families:
 * one for content types and one for row layouts in the adapters. It also lists the emoticon
 * resource arrays in page order.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata.data;

import garbedor.messenger.stylishfonts.coolfonts.R;

public class Constants {
    /**
     * Content-type codes; EmoticonPage sends OTHER_TYPE (3) as the "type" extra when it opens
     * TextContentActivity.
     */
    public static final int NUMBER_TYPE = 2;
    public static final int DECO_TYPE = 1;
    public static final int TEXT_TYPE = 0;
    public static final int OTHER_TYPE = 3;
    /**
     * Layout codes checked in the adapters' onCreateViewHolder; DECORATION shares the value 1 with
     * DECO_TYPE, and TEXT shares 0 with TEXT_TYPE.
     */
    public static final int DECORATION = 1;
    public static final int TEXT = 0;
    public static final int ARTPICS = 2;
    /**
     * Mutable static strings that all start null; nothing in these files assigns them.
     */
    public static String image1 = null, link = null, des = null, title = null, icon =  null;
    public static String image2 = null, linkOpen = null, desOpen = null, titleOpen = null, iconOpen =  null;
    public static String image3 = null;
    public static String image1Open = null;
    public static String image2Open = null;
    public static String image3Open = null;
    public static String packageName = null;

    public static final String BUBBLE_ACTION = "BUBBLE_ACTION";

    /**
     * Entry i is the string array shown on pager page i, so page 0 lists emoticon_happy; there are
     * 24 entries.
     */
    public static final int[] emoticon_ids = new int[]{
            R.array.emoticon_happy,
            R.array.emoticon_love,
            R.array.emoticon_sing_music,
            R.array.emoticon_animals,

            R.array.emoticon_flag,
            R.array.emoticon_newyear,
            R.array.emoticon_weapon,
            R.array.emoticon_sad,

            R.array.emoticon_dance,
            R.array.emoticon_scared,
            R.array.emoticon_surprised,
            R.array.emoticon_failure,

            R.array.emoticon_evil,
            R.array.emoticon_smug,
            R.array.emoticon_number,
            R.array.emoticon_sorry,

            R.array.emoticon_confused,
            R.array.emoticon_shy,
            R.array.emoticon_angry,
            R.array.emoticon_wink,

            R.array.emoticon_tired,
            R.array.emoticon_kiss,
            R.array.emoticon_bye,
            R.array.emoticon_other
    };
}
