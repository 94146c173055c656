/*
 * Holds thirty-two constant int arrays and no behaviour. Each array lists its values in strictly
 * ascending order, and several values recur across arrays, such as 2130969535 and 2130969543. Only
 * the array references are final; their elements can still be written by any code.
 */
package app.theme;

public abstract class ThemeAttrs {
    /**
     * Twelve values; none of them occurs in another array here.
     */
    public static final int[] attrsSetA = {
        2130968650,
        2130968660,
        2130968661,
        2130968663,
        2130968664,
        2130968665,
        2130969108,
        2130969109,
        2130969330,
        2130969415,
        2130969816,
        2130969817,
    };
    /**
     * Two values; 16843072 also appears in attrsSetUpperF.
     */
    public static final int[] attrsSetB = {16843072, 2130969147};
    /**
     * Twenty-two values, ending with the 2130969535 and 2130969543 pair that makes up attrsSetR.
     */
    public static final int[] attrsSetC = {
        16843039,
        16843040,
        16843840,
        2130968658,
        2130968672,
        2130968673,
        2130968674,
        2130968675,
        2130968676,
        2130968678,
        2130968679,
        2130968680,
        2130969085,
        2130969282,
        2130969283,
        2130969284,
        2130969429,
        2130969431,
        2130969432,
        2130969435,
        2130969535,
        2130969543,
    };
    /**
     * Forty-two values, the second largest array; it shares 16843237 with attrsSetL and 16843087
     * with attrsSetUpperF.
     */
    public static final int[] attrsSetD = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968747,
        2130968748,
        2130968752,
        2130968753,
        2130968756,
        2130968757,
        2130968758,
        2130968760,
        2130968761,
        2130968762,
        2130968763,
        2130968764,
        2130968765,
        2130968766,
        2130968771,
        2130968772,
        2130968773,
        2130968775,
        2130968790,
        2130968791,
        2130968792,
        2130968793,
        2130968794,
        2130968795,
        2130968796,
        2130968984,
        2130969099,
        2130969112,
        2130969117,
        2130969510,
        2130969535,
        2130969543,
        2130969552,
        2130969713,
        2130969728,
    };
    /**
     * Two values; the first value of attrsSetF falls between them.
     */
    public static final int[] attrsSetE = {2130968786, 2130968789};
    /**
     * Three values; the middle one, 2130969313, is the sole entry of attrsSetW.
     */
    public static final int[] attrsSetF = {2130968787, 2130969313, 2130969532};
    /**
     * Two values; the first is the sole entry of attrsSetI.
     */
    public static final int[] attrsSetG = {2130968670, 2130968671};
    /**
     * Seventeen values, sharing 2130968984, 2130969099 and 2130969552 with attrsSetD.
     */
    public static final int[] attrsSetH = {
        16842766,
        2130968658,
        2130968659,
        2130968684,
        2130968968,
        2130968984,
        2130969023,
        2130969024,
        2130969099,
        2130969110,
        2130969332,
        2130969483,
        2130969510,
        2130969535,
        2130969543,
        2130969552,
        2130969809,
    };
    /**
     * One value, also the first entry of attrsSetG.
     */
    public static final int[] attrsSetI = {2130968670};
    /**
     * Three values, none shared with another array here.
     */
    public static final int[] attrsSetJ = {16843017, 16843264, 2130969080};
    /**
     * Six values: two single ones, then four consecutive ones starting at 2130969558.
     */
    public static final int[] attrsSetK = {16843296, 16843916, 2130969558, 2130969559, 2130969560, 2130969561};
    /**
     * Twenty-two values; its run from 16843191 to 16843194 also opens attrsSetO.
     */
    public static final int[] attrsSetL = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968658,
        2130968659,
        2130968882,
        2130968968,
        2130969111,
        2130969113,
        2130969114,
        2130969115,
        2130969118,
        2130969119,
        2130969510,
        2130969535,
        2130969543,
        2130969607,
        2130969608,
        2130969771,
    };
    /**
     * Three values, none shared with another array here.
     */
    public static final int[] attrsSetM = {2130968745, 2130969531, 2130969565};
    /**
     * Ten values, none shared with another array here.
     */
    public static final int[] attrsSetN = {
        16843277,
        2130968910,
        2130968911,
        2130968912,
        2130968913,
        2130969413,
        2130969494,
        2130969843,
        2130969844,
        2130969845,
    };
    /**
     * Ten values; the last, 2130969170, also appears in attrsSetV.
     */
    public static final int[] attrsSetO = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969145,
        2130969157,
        2130969158,
        2130969165,
        2130969166,
        2130969170,
    };
    /**
     * Eleven values; two of them, 2130968718 and 2130969811, make up attrsSetQ.
     */
    public static final int[] attrsSetP = {
        16843015,
        2130968709,
        2130968711,
        2130968713,
        2130968714,
        2130968718,
        2130968738,
        2130968754,
        2130968988,
        2130968994,
        2130969811,
    };
    /**
     * Two values, both also in attrsSetP.
     */
    public static final int[] attrsSetQ = {2130968718, 2130969811};
    /**
     * Both values appear together in six other arrays: attrsSetC, attrsSetD, attrsSetH, attrsSetL,
     * attrsSetUpperA and attrsSetUpperD.
     */
    public static final int[] attrsSetR = {2130969535, 2130969543};
    /**
     * Three values; the last two match the last two of attrsSetT.
     */
    public static final int[] attrsSetS = {16843958, 16844159, 2130969259};
    /**
     * Differs from attrsSetS only in its first value, 16842804, which also opens attrsSetD,
     * attrsSetUpperE and attrsSetUpperF.
     */
    public static final int[] attrsSetT = {16842804, 16844159, 2130969259};
    /**
     * Five values; it holds 2130969535 without 2130969543, unlike the other arrays that contain
     * it.
     */
    public static final int[] attrsSetU = {16843093, 16843097, 16843173, 2130969281, 2130969535};
    /**
     * Fourteen values, starting with 2130968658 and 2130968968, a pair also found in attrsSetH,
     * attrsSetL and attrsSetUpperA.
     */
    public static final int[] attrsSetV = {
        2130968658,
        2130968968,
        2130969143,
        2130969144,
        2130969149,
        2130969150,
        2130969154,
        2130969155,
        2130969156,
        2130969168,
        2130969169,
        2130969170,
        2130969179,
        2130969338,
    };
    /**
     * One value, shared with attrsSetF.
     */
    public static final int[] attrsSetW = {2130969313};
    /**
     * One value, not found in any other array here.
     */
    public static final int[] attrsSetX = {2130968677};
    /**
     * Ten values; the one missing from its run, 2130968882, sits in attrsSetL instead.
     */
    public static final int[] attrsSetY = {
        2130968877,
        2130968878,
        2130968879,
        2130968880,
        2130968881,
        2130968883,
        2130968884,
        2130968885,
        2130968886,
        2130968887,
    };
    /**
     * Twenty-two values; 16842766 also leads attrsSetH and attrsSetUpperD.
     */
    public static final int[] attrsSetZ = {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969089,
        2130969090,
        2130969177,
        2130969178,
        2130969735,
        2130969736,
        2130969740,
        2130969741,
        2130969742,
        2130969746,
        2130969747,
        2130969748,
        2130969752,
        2130969785,
        2130969786,
        2130969787,
        2130969792,
    };
    /**
     * Ten values, starting with 16843039 as attrsSetC does.
     */
    public static final int[] attrsSetUpperA = {
        16843039,
        2130968613,
        2130968633,
        2130968655,
        2130968658,
        2130968659,
        2130968968,
        2130969328,
        2130969535,
        2130969543,
    };
    /**
     * Sixteen values; it shares 16842901 and 16842904 with attrsSetD and 16842906 with
     * attrsSetUpperD.
     */
    public static final int[] attrsSetUpperB = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969068,
        2130969077,
        2130969668,
        2130969723,
    };
    /**
     * One value, not found in any other array here.
     */
    public static final int[] attrsSetUpperC = {2130969718};
    /**
     * Sixty-seven values, the largest array here, mostly long runs of consecutive numbers.
     */
    public static final int[] attrsSetUpperD = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968692,
        2130968693,
        2130968694,
        2130968695,
        2130968696,
        2130968697,
        2130968698,
        2130968699,
        2130968700,
        2130968701,
        2130968702,
        2130968888,
        2130968889,
        2130968890,
        2130968891,
        2130968892,
        2130968893,
        2130968976,
        2130968977,
        2130968978,
        2130968979,
        2130968980,
        2130968981,
        2130968989,
        2130968990,
        2130968991,
        2130968992,
        2130968993,
        2130968995,
        2130968996,
        2130969000,
        2130969094,
        2130969095,
        2130969096,
        2130969097,
        2130969102,
        2130969103,
        2130969104,
        2130969105,
        2130969439,
        2130969440,
        2130969441,
        2130969442,
        2130969443,
        2130969454,
        2130969455,
        2130969456,
        2130969479,
        2130969480,
        2130969481,
        2130969535,
        2130969543,
        2130969589,
        2130969590,
        2130969591,
        2130969592,
        2130969593,
        2130969620,
        2130969621,
        2130969622,
    };
    /**
     * Three values; the last two are consecutive and appear in no other array.
     */
    public static final int[] attrsSetUpperE = {16842804, 2130968982, 2130968983};
    /**
     * Eight values, ending with 2130968658, which five other arrays also contain.
     */
    public static final int[] attrsSetUpperF = {
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968658,
    };
}
