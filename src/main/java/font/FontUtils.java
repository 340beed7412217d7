package font;

/**
 * The keyboard's letter styles. Style n is the alphabet that fontpicker.FontAdapter previews at
 * row n (61 rows); rows 0, 20, 40 and 44 are plain letters. applyFontStyle makes a style current,
 * and the callers hand its tables back to styleUpperCase and styleLowerCase.
 */
public final class FontUtils {

    /** The current style's glyphs for A..Z, or null for plain letters. */
    public static String[] upperCaseFonts;
    /** The current style's glyphs for a..z, or null for plain letters. */
    public static String[] lowerCaseFonts;

    private static final String PLAIN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String SMALL = "abcdefghijklmnopqrstuvwxyz";

    /**
     * Per style: {capitals, small letters (null: the capitals again), mark (null: none)}. Letters
     * are 26 code points, or 26 glyphs split by spaces; a mark wraps each glyph in place of its %.
     * A null style is plain text. Generated from FontAdapter's previews.
     */
    private static final String[][] STYLES = {
        /* 0 */ null,
        /* 1 */ {"𝔄𝔅ℭ𝔇𝔈𝔉𝔊ℌℑ𝔍𝔎𝔏𝔐𝔑𝔒𝔓𝔔ℜ𝔖𝔗𝔘𝔙𝔚𝔛𝔜ℨ", "𝔞𝔟𝔠𝔡𝔢𝔣𝔤𝔥𝔦𝔧𝔨𝔩𝔪𝔫𝔬𝔭𝔮𝔯𝔰𝔱𝔲𝔳𝔴𝔵𝔶𝔷", null},
        /* 2 */ {"𝕬𝕭𝕮𝕯𝕰𝕱𝕲𝕳𝕴𝕵𝕶𝕷𝕸𝕹𝕺𝕻𝕼𝕽𝕾𝕿𝖀𝖁𝖂𝖃𝖄𝖅", "𝖆𝖇𝖈𝖉𝖊𝖋𝖌𝖍𝖎𝖏𝖐𝖑𝖒𝖓𝖔𝖕𝖖𝖗𝖘𝖙𝖚𝖛𝖜𝖝𝖞𝖟", null},
        /* 3 */ {"𝐀Ｂ𝒸ᵈ𝔼ᖴģⓗ𝕚𝓳ᛕ𝓛м𝓝σ𝓹qŘ𝓼丅𝓾ᵛω᙭уⓩ", null, null},
        /* 4 */ {"𝓐𝓑𝓒𝓓𝓔𝓕𝓖𝓗𝓘𝓙𝓚𝓛𝓜𝓝𝓞𝓟𝓠𝓡𝓢𝓣𝓤𝓥𝓦𝓧𝓨𝓩", "𝓪𝓫𝓬𝓭𝓮𝓯𝓰𝓱𝓲𝓳𝓴𝓵𝓶𝓷𝓸𝓹𝓺𝓻𝓼𝓽𝓾𝓿𝔀𝔁𝔂𝔃", null},
        /* 5 */ {"𝒜𝐵𝒞𝒟𝐸𝐹𝒢𝐻𝐼𝒥𝒦𝐿𝑀𝒩𝒪𝒫𝒬𝑅𝒮𝒯𝒰𝒱𝒲𝒳𝒴𝒵", "𝒶𝒷𝒸𝒹ℯ𝒻ℊ𝒽𝒾𝒿𝓀𝓁𝓂𝓃ℴ𝓅𝓆𝓇𝓈𝓉𝓊𝓋𝓌𝓍𝓎𝓏", null},
        /* 6 */ {"𝔸𝔹ℂ𝔻𝔼𝔽𝔾ℍ𝕀𝕁𝕂𝕃𝕄ℕ𝕆ℙℚℝ𝕊𝕋𝕌𝕍𝕎𝕏𝕐ℤ", "𝕒𝕓𝕔𝕕𝕖𝕗𝕘𝕙𝕚𝕛𝕜𝕝𝕞𝕟𝕠𝕡𝕢𝕣𝕤𝕥𝕦𝕧𝕨𝕩𝕪𝕫", null},
        /* 7 */ {"ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ", "ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ", null},
        /* 8 */ {"ꪖ᥇ᥴᦔꫀᠻᧁꫝ꠸꠹ᛕꪶꪑꪀꪮρꪇ᥅ᦓꪻꪊꪜ᭙᥊ꪗƺ", null, null},
        /* 9 */ {"𝒜𝐵𝒞𝒟𝐸𝐹𝒢𝐻𝐼𝒥𝒦𝐿𝑀𝒩𝒪𝒫𝒬𝑅𝒮𝒯𝒰𝒱𝒲𝒳𝒴𝒵", "𝒶𝒷𝒸𝒹ℯ𝒻ℊ𝒽𝒾𝒿𝓀𝓁𝓂𝓃ℴ𝓅𝓆𝓇𝓈𝓉𝓊𝓋𝓌𝓍𝓎𝓏", null},
        /* 10 */ {"ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘQʀꜱᴛᴜᴠᴡxʏᴢ", null, null},
        /* 11 */ {"∀ᙠƆᗡƎℲ⅁HIſ⋊˥WNOԀΌᴚS⊥∩ΛMX⅄Z", null, null},
        /* 12 */ {PLAIN, SMALL, "%\u20E3"},
        /* 13 */ {"🄰🄱🄲🄳🄴🄵🄶🄷🄸🄹🄺🄻🄼🄽🄾🄿🅀🅁🅂🅃🅄🅅🅆🅇🅈🅉", null, null},
        /* 14 */ {"AᙠƆᗡƎꟻᎮHIႱ⋊⅃MͶOꟼỌЯꙄTUVWXYƸ", null, null},
        /* 15 */ {"🅰🅱🅲🅳🅴🅵🅶🅷🅸🅹🅺🅻🅼🅽🅾🅿🆀🆁🆂🆃🆄🆅🆆🆇🆈🆉", null, null},
        /* 16 */ {"ₐBCDₑFGₕᵢⱼₖₗₘₙₒₚQᵣₛₜᵤᵥWₓYZ", null, null},
        /* 17 */ {"ᴬᴮᶜᴰᴱᶠᴳᴴᴵᴶᴷᴸᴹᴺᴼᴾQᴿˢᵀᵁⱽᵂˣʸᶻ", null, null},
        /* 18 */ {"ⒶⒷⒸⒹⒺⒻⒼⒽⒾⒿⓀⓁⓂⓃⓄⓅⓆⓇⓈⓉⓊⓋⓌⓍⓎⓏ", "ⓐⓑⓒⓓⓔⓕⓖⓗⓘⓙⓚⓛⓜⓝⓞⓟⓠⓡⓢⓣⓤⓥⓦⓧⓨⓩ", null},
        /* 19 */ {"ค๒ς๔єŦﻮђเןкɭ๓ภ๏קợгรՇยשฬץאչ", null, null},
        /* 20 */ null,
        /* 21 */ {"ǟɮƈɖɛʄɢɦɨʝӄʟʍռօքզʀֆȶʊʋաӼʏʐ", null, null},
        /* 22 */ {"ᏗᏰፈᎴᏋᎦᎶᏂᎥᏠᏦᏝᎷᏁᎧᎮᎤᏒᏕᏖᏬᏉᏇጀᎩፚ", null, null},
        /* 23 */ {"ąცƈɖɛʄɠɧıʝƙƖɱŋơ℘զཞʂɬų۷ῳҳყʑ", null, null},
        /* 24 */ {"ค๖¢໓ēfງhiวkl๓ຖ໐p๑rŞtนงຟxฯຊ", null, null},
        /* 25 */ {"𝐀𝐁𝐂𝐃𝐄𝐅𝐆𝐇𝐈𝐉𝐊𝐋𝐌𝐍𝐎𝐏𝐐𝐑𝐒𝐓𝐔𝐕𝐖𝐗𝐘𝐙", "𝐚𝐛𝐜𝐝𝐞𝐟𝐠𝐡𝐢𝐣𝐤𝐥𝐦𝐧𝐨𝐩𝐪𝐫𝐬𝐭𝐮𝐯𝐰𝐱𝐲𝐳", null},
        /* 26 */ {"𝗔𝗕𝗖𝗗𝗘𝗙𝗚𝗛𝗜𝗝𝗞𝗟𝗠𝗡𝗢𝗣𝗤𝗥𝗦𝗧𝗨𝗩𝗪𝗫𝗬𝗭", "𝗮𝗯𝗰𝗱𝗲𝗳𝗴𝗵𝗶𝗷𝗸𝗹𝗺𝗻𝗼𝗽𝗾𝗿𝘀𝘁𝘂𝘃𝘄𝘅𝘆𝘇", null},
        /* 27 */ {"𝘈𝘉𝘊𝘋𝘌𝘍𝘎𝘏𝘐𝘑𝘒𝘓𝘔𝘕𝘖𝘗𝘘𝘙𝘚𝘛𝘜𝘝𝘞𝘟𝘠𝘡", "𝘢𝘣𝘤𝘥𝘦𝘧𝘨𝘩𝘪𝘫𝘬𝘭𝘮𝘯𝘰𝘱𝘲𝘳𝘴𝘵𝘶𝘷𝘸𝘹𝘺𝘻", null},
        /* 28 */ {"𝘼𝘽𝘾𝘿𝙀𝙁𝙂𝙃𝙄𝙅𝙆𝙇𝙈𝙉𝙊𝙋𝙌𝙍𝙎𝙏𝙐𝙑𝙒𝙓𝙔𝙕", "𝙖𝙗𝙘𝙙𝙚𝙛𝙜𝙝𝙞𝙟𝙠𝙡𝙢𝙣𝙤𝙥𝙦𝙧𝙨𝙩𝙪𝙫𝙬𝙭𝙮𝙯", null},
        /* 29 */ {"𝙰𝙱𝙲𝙳𝙴𝙵𝙶𝙷𝙸𝙹𝙺𝙻𝙼𝙽𝙾𝙿𝚀𝚁𝚂𝚃𝚄𝚅𝚆𝚇𝚈𝚉", "𝚊𝚋𝚌𝚍𝚎𝚏𝚐𝚑𝚒𝚓𝚔𝚕𝚖𝚗𝚘𝚙𝚚𝚛𝚜𝚝𝚞𝚟𝚠𝚡𝚢𝚣", null},
        /* 30 */ {"ΛBᄃDΣFGΉIJKᄂMПӨPQЯƧƬЦVЩXYZ", null, null},
        /* 31 */ {"αв¢∂єƒgнιנкℓмησρqяѕтυνωχуz", null, null},
        /* 32 */ {"ÄßÇÐÈ£GHÌJKLMñÖþQR§†ÚVW×¥Z", null, null},
        /* 33 */ {"₳฿₵ĐɆ₣₲ⱧłJ₭Ⱡ₥₦Ø₱QⱤ₴₮ɄV₩ӾɎⱫ", null, null},
        /* 34 */ {"卂乃匚ᗪ乇千Ꮆ卄丨ﾌҜㄥ爪几ㄖ卩Ɋ尺丂ㄒㄩᐯ山乂ㄚ乙", null, null},
        /* 35 */ {"ﾑ乃ᄃり乇ｷムんﾉﾌズﾚﾶ刀のｱゐ尺丂ｲひ√Wﾒﾘ乙", null, null},
        /* 36 */ {PLAIN, SMALL, "【%】"},
        /* 37 */ {PLAIN, SMALL, "『%』"},
        /* 38 */ {PLAIN, SMALL, "≋%≋"},
        /* 39 */ {PLAIN, SMALL, "░%░"},
        /* 40 */ null,
        /* 41 */ {"ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ", "ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ", null},
        /* 42 */ {"ΛＢＣＤΣＦＧＨＩＪＫＬＭＮ♢ＰＱＲＳＴＵＶＷＸＹＺ", "ΛｂｃｄΣｆｇｈｉｊｋｌｍｎ♢ｐｑｒｓｔｕｖｗｘｙｚ", "%░"},
        /* 43 */ {"ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ", "ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ", null},
        /* 44 */ null,
        /* 45 */ {PLAIN, SMALL, "[\u0305\u0332%]"},
        /* 46 */ {PLAIN, SMALL, "%\u0489"},
        /* 47 */ {"Ⱥβ↻ᎠƐƑƓǶįلҠꝈⱮហටφҨའϚͲԱỼచჯӋɀ", null, null},
        /* 48 */ {"ᗩᗷᑕᗪEᖴGᕼIᒍKᒪᗰᑎOᑭᑫᖇᔕTᑌᐯᗯ᙭Yᘔ", null, null},
        /* 49 */ {"ᗩ ᗷ ᑢ ᕲ ᘿ ᖴ ᘜ ᕼ ᓰ ᒚ ᖽᐸ ᒪ ᘻ ᘉ ᓍ ᕵ ᕴ ᖇ S ᖶ ᑘ ᐺ ᘺ ᙭ ᖻ ᗱ", null, null},
        /* 50 */ {PLAIN, SMALL, "%\u0336"},
        /* 51 */ {PLAIN, SMALL, "%\u0334"},
        /* 52 */ {PLAIN, SMALL, "%\u0337"},
        /* 53 */ {PLAIN, SMALL, "%\u0332"},
        /* 54 */ {PLAIN, SMALL, "%\u0333"},
        /* 55 */ {PLAIN, SMALL, "%\u033E"},
        /* 56 */ {PLAIN, SMALL, "%♥"},
        /* 57 */ {PLAIN, SMALL, "%\u034E"},
        /* 58 */ {PLAIN, SMALL, "%\u033D\u0353"},
        /* 59 */ {"𝐀𝔟cＤｅｆgＨᎥＪ𝐤𝓵๓Ｎ๏ⓟqя𝐬Ｔ𝕦𝕍𝔴Ж𝕪Ⓩ", null, null},
        /* 60 */ {"𝐚ｂⒸ𝓭ẸℱĞⓗι𝕁ｋĹ𝕄ᑎόⓅＱʳѕtùV𝔀𝔵𝓨Ⓩ", null, null},
    };

    private FontUtils() {
    }

    /** Makes style (a FontAdapter row) current; a plain or unknown style clears the tables. */
    public static void applyFontStyle(int style) {
        String[] row = style > 0 && style < STYLES.length ? STYLES[style] : null;
        upperCaseFonts = row == null ? null : glyphs(row[0], row[2]);
        lowerCaseFonts = row == null ? null : glyphs(row[1] != null ? row[1] : row[0], row[2]);
    }

    /** The glyph of capital code in table; the letter itself when table is null. */
    public static String styleUpperCase(int code, String[] table) {
        return styled(code, code - 'A', table);
    }

    /** The glyph of small letter code in table; the letter itself when table is null. */
    public static String styleLowerCase(int code, String[] table) {
        return styled(code, code - 'a', table);
    }

    private static String styled(int code, int index, String[] table) {
        if (table == null || index < 0 || index >= table.length) {
            return String.valueOf((char) code);
        }
        return table[index];
    }

    private static String[] glyphs(String letters, String mark) {
        String[] split = letters.indexOf(' ') >= 0 ? letters.split(" ") : null;
        String[] out = new String[26];
        for (int i = 0, at = 0; i < 26; i++) {
            String glyph;
            if (split != null) {
                glyph = split[i];
            } else {
                int end = letters.offsetByCodePoints(at, 1);
                glyph = letters.substring(at, end);
                at = end;
            }
            out[i] = mark == null ? glyph : mark.replace("%", glyph);
        }
        return out;
    }
}
