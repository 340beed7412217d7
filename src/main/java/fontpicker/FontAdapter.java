/*
 * Supplies the rows of an Android list in which each row shows a short preview line of text and a
 * selected or unselected marker image. The list widget drives it through getCount, getItem,
 * getItemId and getView, and the row count comes from the integer list given to the constructor.
 * getView uses the row position twice: it picks a hard-coded preview literal from its switch, and
 * it reads the list entry at that position to compare with the integer stored under
 * "key_font_style" in the "TOAUGFRTYONE" preferences. A row is marked selected when the two are
 * equal, so the order of the integer list must match the case numbers in the switch.
 */
package fontpicker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavetia.frtyone.R;

import java.util.ArrayList;

/**
 * Holds no copy of its data. The list passed in is kept by reference, so anything added to or
 * removed from it changes getCount and getView on the next layout pass. The caller must call
 * notifyDataSetChanged after such a change.
 */
public final class FontAdapter extends BaseAdapter
{
    /**
     * One integer per row. Its size is the row count, and the entry at a position is the value
     * compared with the stored preference to decide whether that row shows as selected.
     */
    public ArrayList<Integer>  styles;
    /**
     * Used to inflate row layouts, load the typeface asset and open the preferences in the
     * constructor.
     */
    public Context             context;
    /**
     * Overwritten on every getView call with a new holder for the row just built, so it only ever
     * refers to the most recently returned row.
     */
    public ViewHolder          holder;
    /**
     * Opened once in the constructor and read in every getView call. A value written under
     * "key_font_style" elsewhere shows up the next time rows are rebuilt.
     */
    public SharedPreferences   prefs;

    /**
     * Must receive a non-null context, because getSharedPreferences is called on it at once. The
     * styles list must also be non-null before the list widget first asks for getCount.
     */
    public FontAdapter(Context ctx, ArrayList<Integer> styles)
    {
        
        this.context   = ctx;
        this.styles = styles;
        // MODE_PRIVATE limits the file to this app. The same name must be used wherever the
        // selected style is written, or getView will never see it.
        prefs = context.getSharedPreferences("TOAUGFRTYONE", Context.MODE_PRIVATE);
        prefs.edit();

    }

    /**
     * Valid positions run from 0 to size minus 1, and getView is only asked for those positions.
     */
    @Override
    public final int getCount()
    {
        return this.styles.size();
    }

    /**
     * Returns the boxed Integer at that position, and throws IndexOutOfBoundsException for a
     * position outside the list.
     */
    @Override
    public final Object getItem(int position)
    {
        return this.styles.get(position);
    }

    /**
     * The position doubles as the id, so ids change whenever entries are inserted or removed ahead
     * of a row.
     */
    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * TargetApi only silences a lint check and changes nothing at run time. Every call, whether it
     * reuses a row or not, looks the views up again, creates a new typeface and sets the text and
     * marker image, so a recycled row never keeps content from its earlier position.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    // A null convertView means the list has no recycled row to offer, so a new one is inflated.
    // Otherwise the old row's views are refilled below.
    if (convertView == null)
        {
            // Passing null as the parent means the root element's layout attributes are not
            // resolved against the list. The row then gets the default layout params supplied by
            // the list.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.frtyone_raw_item_selected_fonts_trsev, null);
            // Both branches log at error level on every call, so scrolling writes one log line per
            // row bound.
            Log.e("Inside","here--------------------------- In view1");
        } else
            {
                Log.e("Inside","here--------------------------- In view2");
             }
            // The holder is never attached to the row with setTag, which is why the findViewById
            // lookups below run again for reused rows.
            this.holder = new ViewHolder();

            // The row layout must contain tv_key_size as a TextView, or the assignment fails with
            // a ClassCastException.
            holder.label = convertView.findViewById(R.id.tv_key_size);
            // Typeface.createFromAsset loads the font file on each call and throws if
            // "fonts/TAU_BHON.TTF" is absent from the assets.
            holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/TAU_BHON.TTF"));
            String s;
            // The preview text depends only on the position, not on the integer stored in styles
            // at that position. Reordering the styles list therefore pairs each preview with a
            // different saved value.
            switch (position) {
                // The readable case: its first 25 chars are "A B C D E F G H I J K L M", 13
                // letters and 12 spaces, once the trim below is applied.
                case 0:
                    s = "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z";
                    break;
                case 1:
                    s = "\uD835\uDD04 \uD835\uDD05 \u212D \uD835\uDD07 \uD835\uDD08\uD835\uDD09 \uD835\uDD0A \u210C \u2111 \uD835\uDD0D\uD835\uDD0E \uD835\uDD0F \uD835\uDD10 \uD835\uDD11 \uD835\uDD12\uD835\uDD13 \uD835\uDD14 \u211C \uD835\uDD16 \uD835\uDD17\uD835\uDD18 \uD835\uDD19 \uD835\uDD1A \uD835\uDD1B \uD835\uDD1C\u2128";
                    break;
                case 2:
                    s = "\uD835\uDD6C \uD835\uDD6D \uD835\uDD6E \uD835\uDD6F \uD835\uDD70\uD835\uDD71 \uD835\uDD72 \uD835\uDD73 \uD835\uDD74 \uD835\uDD75\uD835\uDD76 \uD835\uDD77 \uD835\uDD78 \uD835\uDD79 \uD835\uDD7A\uD835\uDD7B \uD835\uDD7C \uD835\uDD7D \uD835\uDD7E \uD835\uDD7F\uD835\uDD80 \uD835\uDD81 \uD835\uDD82 \uD835\uDD83 \uD835\uDD85\uD835\uDD85";
                    break;
                case 3:
                    s = "\uD835\uDC00 \uFF22 \uD835\uDCB8 \u1D48 \uD835\uDD3C\u15B4 \u0123 \u24D7 \uD835\uDD5A \uD835\uDCF3\u16D5 \uD835\uDCDB \u043C \uD835\uDCDD \u03C3\uD835\uDCF9 q \u0158 \uD835\uDCFC \u4E05\uD835\uDCFE \u1D5B \u03C9 \u166D \u0443\u24E9";
                    break;
                case 4:
                    s = "\uD835\uDCD0 \uD835\uDCD1 \uD835\uDCD2 \uD835\uDCD3 \uD835\uDCD4\uD835\uDCD5 \uD835\uDCD6 \uD835\uDCD7 \uD835\uDCD8 \uD835\uDCD9\uD835\uDCDA \uD835\uDCDB \uD835\uDCDC \uD835\uDCDD \uD835\uDCDE\uD835\uDCDF \uD835\uDCE0 \uD835\uDCE1 \uD835\uDCE2 \uD835\uDCE3\uD835\uDCE4 \uD835\uDCE5 \uD835\uDCE6 \uD835\uDCE7 \uD835\uDCE8\uD835\uDCE9";
                    break;
                case 5:
                    s = "\uD835\uDC9C \uD835\uDC35 \uD835\uDC9E \uD835\uDC9F \uD835\uDC38\uD835\uDC39 \uD835\uDCA2 \uD835\uDC3B \uD835\uDC3C \uD835\uDCA5\uD835\uDCA6 \uD835\uDC3F \uD835\uDC40 \uD835\uDCA9 \uD835\uDCAA\uD835\uDCAB \uD835\uDCAC \uD835\uDC45 \uD835\uDCAE \uD835\uDCAF\uD835\uDCB0 \uD835\uDCB1 \uD835\uDCB2 \uD835\uDCB3 \uD835\uDCB4\uD835\uDCB5";
                    break;
                case 6:
                    s = "\uD835\uDD38 \uD835\uDD39 \u2102 \uD835\uDD3B \uD835\uDD3C\uD835\uDD3D \uD835\uDD3E \u210D \uD835\uDD40 \uD835\uDD41\uD835\uDD42 \uD835\uDD43 \uD835\uDD44 \u2115 \uD835\uDD46\u2119 \u211A \u211D \uD835\uDD4A \uD835\uDD4B\uD835\uDD4C \uD835\uDD4D \uD835\uDD4E \uD835\uDD4F \uD835\uDD50\u2124";
                    break;
                case 7:
                    s = "\uFF21 \uFF22 \uFF23 \uFF24 \uFF25\uFF26 \uFF27 \uFF28 \uFF29 \uFF2A\uFF2B \uFF2C \uFF2D \uFF2E \uFF2F\uFF30 \uFF31 \uFF32 \uFF33 \uFF34\uFF35 \uFF36 \uFF37 \uFF38 \uFF39\uFF3A";
                    break;
                case 8:
                    s = "\uAA96 \u1947 \u1974 \u1994 \uAAC0\u183B \u19C1 \uAADD \uA838 \uA839\u16D5 \uAAB6 \uAA91 \uAA80 \uAAAE\u03C1 \uAA87 \u1945 \u1993 \uAABB\uAA8A \uAA9C \u1B59 \u194A \uAA97\u01BA";
                    break;
                case 9:
                    s = "\uD835\uDC9C \uD835\uDC35 \uD835\uDC9E \uD835\uDC9F \uD835\uDC38\uD835\uDC39 \uD835\uDCA2 \uD835\uDC3B \uD835\uDC3C \uD835\uDCA5\uD835\uDCA6 \uD835\uDC3F \uD835\uDC40 \uD835\uDCA9 \uD83D\uDC9E\uD835\uDCAB \uD835\uDCAC \uD835\uDC45 \uD835\uDCAE \uD835\uDCAF\uD835\uDCB0 \uD835\uDCB1 \uD835\uDCB2 \uD835\uDCB3 \uD835\uDCB4\uD835\uDCB5";
                    break;
                case 10:
                    s = "\u1D00 \u0299 \u1D04 \u1D05 \u1D07\uA730 \u0262 \u029C \u026A \u1D0A\u1D0B \u029F \u1D0D \u0274 \u1D0F\u1D18 Q \u0280 \uA731 \u1D1B\u1D1C \u1D20 \u1D21 x \u028F\u1D22";
                    break;
                case 11:
                    s = "\u2200 \u1660 \u0186 \u15E1 \u018E\u2132 \u2141 H I \u017F\u22CA \u02E5 W N O\u0500 \u038C \u1D1A S \u22A5\u2229 \u039B M X \u2144Z";
                    break;
                case 12:
                    s = "A\u20E3 B\u20E3 C\u20E3 D\u20E3 E\u20E3F\u20E3 G\u20E3 H\u20E3 I\u20E3 J\u20E3K\u20E3 L\u20E3 M\u20E3 N\u20E3 O\u20E3P\u20E3 Q\u20E3 R\u20E3 S\u20E3 T\u20E3U\u20E3 V\u20E3 W\u20E3 X\u20E3 Y\u20E3Z\u20E3";
                    break;
                case 13:
                    s = "\uD83C\uDD30 \uD83C\uDD31 \uD83C\uDD32 \uD83C\uDD33 \uD83C\uDD34\uD83C\uDD35 \uD83C\uDD36 \uD83C\uDD37 \uD83C\uDD38 \uD83C\uDD39\uD83C\uDD3A \uD83C\uDD3B \uD83C\uDD3C \uD83C\uDD3D \uD83C\uDD3E\uD83C\uDD3F \uD83C\uDD40 \uD83C\uDD41 \uD83C\uDD42 \uD83C\uDD43\uD83C\uDD44 \uD83C\uDD45 \uD83C\uDD46 \uD83C\uDD47 \uD83C\uDD48\uD83C\uDD49";
                    break;
                case 14:
                    s = "A \u1660 \u0186 \u15E1 \u018E\uA7FB \u13AE H I \u10B1\u22CA \u2143 M \u0376 O\uA7FC \u1ECC \u042F \uA644 TU V W X Y \u01B8";
                    break;
                case 15:
                    s = "\uD83C\uDD70 \uD83C\uDD71 \uD83C\uDD72 \uD83C\uDD73 \uD83C\uDD74\uD83C\uDD75 \uD83C\uDD76 \uD83C\uDD77 \uD83C\uDD78 \uD83C\uDD79\uD83C\uDD7A \uD83C\uDD7B \uD83C\uDD7C \uD83C\uDD7D \uD83C\uDD7E\uD83C\uDD7F \uD83C\uDD80 \uD83C\uDD81 \uD83C\uDD82 \uD83C\uDD83\uD83C\uDD84 \uD83C\uDD85 \uD83C\uDD86 \uD83C\uDD87 \uD83C\uDD88\uD83C\uDD89";
                    break;
                case 16:
                    s = "\u2090 B C D \u2091F G \u2095 \u1D62 \u2C7C\u2096 \u2097 \u2098 \u2099 \u2092\u209A Q \u1D63 \u209B \u209C\u1D64 \u1D65 W \u2093 YZ";
                    break;
                case 17:
                    s = "\u1D2C \u1D2E \u1D9C \u1D30 \u1D31\u1DA0 \u1D33 \u1D34 \u1D35 \u1D36\u1D37 \u1D38 \u1D39 \u1D3A \u1D3C\u1D3E Q \u1D3F \u02E2 \u1D40\u1D41 \u2C7D \u1D42 \u02E3 \u02B8\u1DBB";
                    break;
                case 18:
                    s = "\u24B6 \u24B7 \u24B8 \u24B9 \u24BA\u24BB \u24BC \u24BD \u24BE \u24BF\u24C0 \u24C1 \u24C2 \u24C3 \u24C4\u24C5 \u24C6 \u24C7 \u24C8 \u24C9\u24CA \u24CB \u24CC \u24CD \u24CE\u24CF";
                    break;
                case 19:
                    s = "\u0E04 \u0E52 \u03C2 \u0E54 \u0454\u0166 \uFEEE \u0452 \u0E40 \u05DF\u043A \u026D \u0E53 \u0E20 \u0E4F\u05E7 \u1EE3 \u0433 \u0E23 \u0547\u0E22 \u05E9 \u0E2C \u05E5 \u05D0\u0579";
                    break;
                case 21:
                    s = "\u01DF \u026E \u0188 \u0256 \u025B\u0284 \u0262 \u0266 \u0268 \u029D\u04C4 \u029F \u028D \u057C \u0585\u0584 \u0566 \u0280 \u0586 \u0236\u028A \u028B \u0561 \u04FC \u028F\u0290";
                    break;
                case 22:
                    s = "\u13D7 \u13F0 \u1348 \u13B4 \u13CB\u13A6 \u13B6 \u13C2 \u13A5 \u13E0\u13E6 \u13DD \u13B7 \u13C1 \u13A7\u13AE \u13A4 \u13D2 \u13D5 \u13D6\u13EC \u13C9 \u13C7 \u1300 \u13A9\u135A";
                    break;
                case 23:
                    s = "\u0105 \u10EA \u0188 \u0256 \u025B\u0284 \u0260 \u0267 \u0131 \u029D\u0199 \u0196 \u0271 \u014B \u01A1\u2118 \u0566 \u0F5E \u0282 \u026C\u0173 \u06F7 \u1FF3 \u04B3 \u10E7\u0291";
                    break;
                case 24:
                    s = "\u0E04 \u0E56 \u00A2 \u0ED3 \u0113f \u0E87 h i \u0E27k l \u0E53 \u0E96 \u0ED0p \u0E51 r \u015E t\u0E19 \u0E07 \u0E9F x \u0E2F\u0E8A";
                    break;
                case 25:
                    s = "\uD835\uDC00 \uD835\uDC01 \uD835\uDC02 \uD835\uDC03 \uD835\uDC04\uD835\uDC05 \uD835\uDC06 \uD835\uDC07 \uD835\uDC08 \uD835\uDC08\uD835\uDC0A \uD835\uDC0B \uD835\uDC0C \uD835\uDC0D \uD835\uDC0E\uD835\uDC0F \uD835\uDC10 \uD835\uDC11 \uD835\uDC12 \uD835\uDC13\uD835\uDC14 \uD835\uDC15 \uD835\uDC16 \uD835\uDC17 \uD835\uDC18\uD835\uDC19";
                    break;
                case 26:
                    s = "\uD835\uDDD4 \uD835\uDDD5 \uD835\uDDD6 \uD835\uDDD7 \uD835\uDDD8\uD835\uDDD9 \uD835\uDDDA \uD835\uDDDB \uD835\uDDDC \uD835\uDDDD\uD835\uDDDE \uD835\uDDDF \uD835\uDDE0 \uD835\uDDE1 \uD835\uDDE2\uD835\uDDE3 \uD835\uDDE4 \uD835\uDDE5 \uD835\uDDE6 \uD835\uDDE7\uD835\uDDE8 \uD835\uDDE9 \uD835\uDDEA \uD835\uDDEB \uD835\uDDEC\uD835\uDDED";
                    break;
                case 27:
                    s = "\uD835\uDE08 \uD835\uDE09 \uD835\uDE0A \uD835\uDE0B \uD835\uDE0C\uD835\uDE0D \uD835\uDE0E \uD835\uDE0F \uD835\uDE10 \uD835\uDE11\uD835\uDE12 \uD835\uDE13 \uD835\uDE14 \uD835\uDE15 \uD835\uDE16\uD835\uDE17 \uD835\uDE18 \uD835\uDE19 \uD835\uDE1A \uD835\uDE1B\uD835\uDE1C \uD835\uDE1D \uD835\uDE1E \uD835\uDE1F \uD835\uDE20\uD835\uDE21";
                    break;
                case 28:
                    s = "\uD835\uDE3C \uD835\uDE3D \uD835\uDE3E \uD835\uDE3F \uD835\uDE40\uD835\uDE41 \uD835\uDE42 \uD835\uDE43 \uD835\uDE44 \uD835\uDE45\uD835\uDE46 \uD835\uDE47 \uD835\uDE48 \uD835\uDE49 \uD835\uDE4A\uD835\uDE4B \uD835\uDE4C \uD835\uDE4D \uD835\uDE4E \uD835\uDE4F\uD835\uDE50 \uD835\uDE51 \uD835\uDE52 \uD835\uDE53 \uD835\uDE54\uD835\uDE55";
                    break;
                case 29:
                    s = "\uD835\uDE70 \uD835\uDE71 \uD835\uDE72 \uD835\uDE73 \uD835\uDE74\uD835\uDE75 \uD835\uDE76 \uD835\uDE77 \uD835\uDE78 \uD835\uDE79\uD835\uDE7A \uD835\uDE7B \uD835\uDE7C \uD835\uDE7D \uD835\uDE7E\uD835\uDE7F \uD835\uDE80 \uD835\uDE81 \uD835\uDE82 \uD835\uDE83\uD835\uDE84 \uD835\uDE85 \uD835\uDE86 \uD835\uDE87 \uD835\uDE88\uD835\uDE89";
                    break;
                case 30:
                    s = "\u039B B \u1103 D \u03A3F G \u0389 I JK \u1102 M \u041F \u04E8P Q \u042F \u01A7 \u01AC\u0426 V \u0429 X YZ";
                    break;
                case 31:
                    s = "\u03B1 \u0432 \u00A2 \u2202 \u0454\u0192 g \u043D \u03B9 \u05E0\u043A \u2113 \u043C \u03B7 \u03C3\u03C1 q \u044F \u0455 \u0442\u03C5 \u03BD \u03C9 \u03C7 \u0443z";
                    break;
                case 32:
                    s = "\u00C4 \u00DF \u00C7 \u00D0 \u00C8\u00A3 G H \u00CC JK L M \u00F1 \u00D6\u00FE Q R \u00A7 \u2020\u00DA V W \u00D7 \u00A5Z";
                    break;
                case 33:
                    s = "\u20B3 \u0E3F \u20B5 \u0110 \u0246\u20A3 \u20B2 \u2C67 \u0142 J\u20AD \u2C60 \u20A5 \u20A6 \u00D8\u20B1 Q \u2C64 \u20B4 \u20AE\u0244 V \u20A9 \u04FE \u024E\u2C6B";
                    break;
                case 34:
                    s = "\u5342 \u4E43 \u531A \u15EA \u4E47\u5343 \u13B6 \u5344 \u4E28 \uFF8C\u049C \u3125 \u722A \u51E0 \u3116\u5369 \u024A \u5C3A \u4E02 \u3112\u3129 \u142F \u5C71 \u4E42 \u311A\u4E59";
                    break;
                case 35:
                    s = "\uFF91 \u4E43 \u1103 \u308A \u4E47\uFF77 \u30E0 \u3093 \uFF89 \uFF8C\u30BA \uFF9A \uFFB6 \u5200 \u306E\uFF71 \u3090 \u5C3A \u4E02 \uFF72\u3072 \u221A W \uFF92 \uFF98\u4E59";
                    break;
                case 36:
                    s = "\u3010A\u3011 \u3010B\u3011 \u3010C\u3011 \u3010D\u3011 \u3010E\u3011\u3010F\u3011 \u3010G\u3011 \u3010H\u3011 \u3010I\u3011 \u3010J\u3011\u3010K\u3011 \u3010L\u3011 \u3010M\u3011 \u3010N\u3011 \u3010O\u3011\u3010P\u3011 \u3010Q\u3011 \u3010R\u3011 \u3010S\u3011 \u3010T\u3011\u3010U\u3011 \u3010V\u3011 \u3010W\u3011 \u3010X\u3011 \u3010Y\u3011\u3010Z\u3011";
                    break;
                case 37:
                    s = "\u300EA\u300F \u300EB\u300F \u300EC\u300F \u300ED\u300F \u300EE\u300F\u300EF\u300F \u300EG\u300F \u300EH\u300F \u300EI\u300F \u300EJ\u300F\u300EK\u300F \u300EL\u300F \u300EM\u300F \u300EN\u300F \u300EO\u300F\u300EP\u300F \u300EQ\u300F \u300ER\u300F \u300ES\u300F \u300ET\u300F\u300EU\u300F \u300EV\u300F \u300EW\u300F \u300EX\u300F \u300EY\u300F\u300EZ\u300F";
                    break;
                case 38:
                    s = "\u224BA\u224B \u224BB\u224B \u224BC\u224B \u224BD\u224B \u224BE\u224B\u224BF\u224B \u224BG\u224B \u224BH\u224B \u224BI\u224B \u224BJ\u224B\u224BK\u224B \u224BL\u224B \u224BM\u224B \u224BN\u224B \u224BO\u224B\u224BP\u224B \u224BQ\u224B \u224BR\u224B \u224BS\u224B \u224BT\u224B\u224BU\u224B \u224BV\u224B \u224BW\u224B \u224BX\u224B \u224BY\u224B\u224BZ\u224B";
                    break;
                case 39:
                    s = "\u2591A\u2591 \u2591B\u2591 \u2591C\u2591 \u2591D\u2591 \u2591E\u2591\u2591F\u2591 \u2591G\u2591 \u2591H\u2591 \u2591I\u2591 \u2591J\u2591\u2591K\u2591 \u2591L\u2591 \u2591M\u2591 \u2591N\u2591 \u2591O\u2591\u2591P\u2591 \u2591Q\u2591 \u2591R\u2591 \u2591S\u2591 \u2591T\u2591\u2591U\u2591 \u2591V\u2591 \u2591W\u2591 \u2591X\u2591 \u2591Y\u2591\u2591Z\u2591";
                    break;
                case 41:
                    s = "\uFF21 \uFF22 \uFF23 \uFF24 \uFF25\uFF26 \uFF27 \uFF28 \uFF29 \uFF2A\uFF2B \uFF2C \uFF2D \uFF2E \uFF2F\uFF30 \uFF31 \uFF32 \uFF33 \uFF34\uFF35 \uFF36 \uFF37 \uFF38 \uFF39\uFF3A";
                    break;
                case 42:
                    s = "\u039B\u2591 \uFF22\u2591 \uFF23\u2591 \uFF24\u2591 \u03A3\u2591\uFF26\u2591 \uFF27\u2591 \uFF28\u2591 \uFF29\u2591 \uFF2A\u2591\uFF2B\u2591 \uFF2C\u2591 \uFF2D\u2591 \uFF2E\u2591 \u2662\u2591\uFF30\u2591 \uFF31\u2591 \uFF32\u2591 \uFF33\u2591 \uFF34\u2591\uFF35\u2591 \uFF36\u2591 \uFF37\u2591 \uFF38\u2591 \uFF39\u2591\uFF3A\u2591";
                    break;
                case 43:
                    s = "\uFF21 \uFF22 \uFF23 \uFF24 \uFF25\uFF26 \uFF27 \uFF28 \uFF29 \uFF2A\uFF2B \uFF2C \uFF2D \uFF2E \uFF2F\uFF30 \uFF31 \uFF32 \uFF33 \uFF34\uFF35 \uFF36 \uFF37 \uFF38 \uFF39\uFF3A";
                    break;
                // Three positions share one literal through fall-through. Position 20 has no case
                // of its own in sequence and lands here.
                case 20:
                case 40:
                case 44:
                    s = "A B C D EF G H I JK L M N OP Q R S TU V W X YZ";
                    break;
                case 45:
                    s = "[\u0305\u0332A] [\u0305\u0332B] [\u0305\u0332C] [\u0305\u0332D] [\u0305\u0332E][\u0305\u0332F] [\u0305\u0332G] [\u0305\u0332H] [\u0305\u0332I] [\u0305\u0332J][\u0305\u0332K] [\u0305\u0332L] [\u0305\u0332M] [\u0305\u0332N] [\u0305\u0332O][\u0305\u0332P] [\u0305\u0332Q] [\u0305\u0332R] [\u0305\u0332S] [\u0305\u0332T][\u0305\u0332U] [\u0305\u0332V] [\u0305\u0332W] [\u0305\u0332X] [\u0305\u0332Y][\u0305\u0332Z]";
                    break;
                case 46:
                    s = "A\u0489 B\u0489 C\u0489 D\u0489 E\u0489F\u0489 G\u0489 H\u0489 I\u0489 J\u0489K\u0489 L\u0489 M\u0489 N\u0489 O\u0489P\u0489 Q\u0489 R\u0489 S\u0489 T\u0489U\u0489 V\u0489 W\u0489 X\u0489 Y\u0489Z\u0489";
                    break;
                case 47:
                    s = "\u023A \u03B2 \u21BB \u13A0 \u0190\u0191 \u0193 \u01F6 \u012F \u0644\u04A0 \uA748 \u2C6E \u17A0 \u0DA7\u03C6 \u04A8 \u0F60 \u03DA \u0372\u0531 \u1EFC \u0C1A \u10EF \u04CB\u0240";
                    break;
                case 48:
                    s = "\u15E9 \u15F7 \u1455 \u15EA E\u15B4 G \u157C I \u148DK \u14AA \u15F0 \u144E O\u146D \u146B \u1587 \u1515 T\u144C \u142F \u15EF \u166D Y\u1614";
                    break;
                case 49:
                    s = "\u15E9 \u15F7 \u1462 \u1572 \u163F\u15B4 \u161C \u157C \u14F0 \u149A\u15BD\u1438 \u14AA \u163B \u1609 \u14CD\u1575 \u1574 \u1587 S \u15B6\u1458 \u143A \u163A \u166D \u15BB\u15F1";
                    break;
                case 50:
                    s = "A\u0336 B\u0336 C\u0336 D\u0336 E\u0336F\u0336 G\u0336 H\u0336 I\u0336 J\u0336K\u0336 L\u0336 M\u0336 N\u0336 O\u0336P\u0336 Q\u0336 R\u0336 S\u0336 T\u0336U\u0336 V\u0336 W\u0336 X\u0336 Y\u0336Z\u0336";
                    break;
                case 51:
                    s = "A\u0334 B\u0334 C\u0334 D\u0334 E\u0334F\u0334 G\u0334 H\u0334 I\u0334 J\u0334K\u0334 L\u0334 M\u0334 N\u0334 O\u0334P\u0334 Q\u0334 R\u0334 S\u0334 T\u0334U\u0334 V\u0334 W\u0334 X\u0334 Y\u0334Z\u0334";
                    break;
                case 52:
                    s = "A\u0337 B\u0337 C\u0337 D\u0337 E\u0337F\u0337 G\u0337 H\u0337 I\u0337 J\u0337K\u0337 L\u0337 M\u0337 N\u0337 O\u0337P\u0337 Q\u0337 R\u0337 S\u0337 T\u0337U\u0337 V\u0337 W\u0337 X\u0337 Y\u0337Z\u0337";
                    break;
                case 53:
                    s = "A\u0332 B\u0332 C\u0332 D\u0332 E\u0332F\u0332 G\u0332 H\u0332 I\u0332 J\u0332K\u0332 L\u0332 M\u0332 N\u0332 O\u0332P\u0332 Q\u0332 R\u0332 S\u0332 T\u0332U\u0332 V\u0332 W\u0332 X\u0332 Y\u0332Z\u0332";
                    break;
                case 54:
                    s = "A\u0333 B\u0333 C\u0333 D\u0333 E\u0333F\u0333 G\u0333 H\u0333 I\u0333 J\u0333K\u0333 L\u0333 M\u0333 N\u0333 O\u0333P\u0333 Q\u0333 R\u0333 S\u0333 T\u0333U\u0333 V\u0333 W\u0333 X\u0333 Y\u0333Z\u0333";
                    break;
                case 55:
                    s = "A\u033E B\u033E C\u033E D\u033E E\u033EF\u033E G\u033E H\u033E I\u033E J\u033EK\u033E L\u033E M\u033E N\u033E O\u033EP\u033E Q\u033E R\u033E S\u033E T\u033EU\u033E V\u033E W\u033E X\u033E Y\u033EZ\u033E";
                    break;
                case 56:
                    s = "A\u2665 B\u2665 C\u2665 D\u2665 E\u2665F\u2665  G\u2665 H\u2665 I\u2665 J\u2665K\u2665 L\u2665 M\u2665 N\u2665 O\u2665P\u2665 Q\u2665 R\u2665 S\u2665 T\u2665U\u2665 V\u2665 W\u2665 X\u2665 Y\u2665Z\u2665";
                    break;
                case 57:
                    s = "A\u034E B\u034E C\u034E D\u034E E\u034EF\u034E G\u034E H\u034E I\u034E J\u034EK\u034E L\u034E M\u034E N\u034E O\u034EP\u034E Q\u034E R\u034E S\u034E T\u034EU\u034E V\u034E W\u034E X\u034E Y\u034EZ\u034E";
                    break;
                case 58:
                    s = "A\u033D\u0353 B\u033D\u0353 C\u033D\u0353 D\u033D\u0353 E\u033D\u0353F\u033D\u0353 G\u033D\u0353 H\u033D\u0353 I\u033D\u0353 J\u033D\u0353K\u033D\u0353 L\u033D\u0353 M\u033D\u0353 N\u033D\u0353 O\u033D\u0353P\u033D\u0353 Q\u033D\u0353 R\u033D\u0353 S\u033D\u0353 T\u033D\u0353U\u033D\u0353 V\u033D\u0353 W\u033D\u0353 X\u033D\u0353 Y\u033D\u0353Z\u033D\u0353";
                    break;
                case 59:
                    s = "\uD835\uDC00 \uD835\uDD1F c \uFF24 \uFF45\uFF46 g \uFF28 \u13A5 \uFF2A\uD835\uDC24 \uD835\uDCF5 \u0E53 \uFF2E \u0E4F\u24DF q \u044F \uD835\uDC2C \uFF34\uD835\uDD66 \uD835\uDD4D \uD835\uDD34 \u0416 \uD835\uDD6A\u24CF";
                    break;
                case 60:
                    s = "\uD835\uDC1A \uFF42 \u24B8 \uD835\uDCED \u1EB8\u2131 \u011E \u24D7 \u03B9 \uD835\uDD41\uFF4B \u0139 \uD835\uDD44 \u144E \u03CC\u24C5 \uFF31 \u02B3 \u0455 t\u00F9 V \uD835\uDD00 \uD835\uDD35 \uD835\uDCE8\u24CF";
                    break;
                // Any position without a case, such as a negative one or one above 60, gets an
                // empty string. The substring call that follows then throws
                // StringIndexOutOfBoundsException, so the styles list should hold at most 61
                // entries.
                default:
                    s = "";
                    break;
            }
            // The trim counts UTF-16 chars, not visible letters. A letter written as a surrogate
            // pair uses two chars and a combining mark adds one more. Case 4, for example,
            // alternates pairs and spaces, so its 25 chars end exactly after the ninth pair, while
            // case 0 shows 13 letters. Every literal must be at least 25 chars long.
            holder.label.setText(s.substring(0, 25));

            // Looked up again on each call for the same reason as the label above. The layout must
            // contain iv_font_selected as an ImageView.
            holder.check = convertView.findViewById(R.id.iv_font_selected);

        // The stored value defaults to 0 when nothing has been saved, so a row whose entry is 0
        // shows as selected on first use. Comparing an int with an Integer unboxes the list entry,
        // so values are compared, not object identities. A null entry would throw
        // NullPointerException here.
        if(prefs.getInt("key_font_style", 0)  == styles.get(position)) {

             // The image is set in both branches, so a recycled row that was selected for an
             // earlier position is reset correctly.
             holder.check.setImageResource(R.mipmap.iv_r_select);
        } else {
            holder.check.setImageResource(R.mipmap.iv_r_unselect);
        }

        // Returns the same view the list passed in when one was reused, or the newly inflated one
        // otherwise.
        return convertView;
    }

    /**
     * Groups the two child views of one row. It is created fresh in each getView call rather than
     * stored on the row.
     */
    public static final class ViewHolder
    {
        /**
         * Shows the trimmed preview text in the asset typeface.
         */
        public TextView label;
        /**
         * Shows either the selected or the unselected mipmap, depending on the preference
         * comparison.
         */
        public ImageView check;
    }
}
