/*
 * Setup screen that guides the user to turn on this app's keyboard. When it is created, it writes
 * first-run settings to private preferences once and asks the dictionary service to start. It then
 * wires up a privacy-policy text link and an enable image. Tapping the image checks the system's
 * enabled input methods. If this package's keyboard is enabled and is also the default,
 * HomeActivity opens as a new task; if it is enabled but not the default, the input method picker
 * appears; otherwise the system input method settings open.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.emoji.EmojiCatalog;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_service.FrtyOneDictService;

import java.util.List;

public class EnableActivity extends AppCompatActivity {

  public ImageView enableKbdImage;
  /**
   * The enable-image click handler sets this on each tap; it is true when any enabled input method
   * belongs to this package.
   */
  public boolean imeEnabled = false;

  public InputMethodManager inputMethodManager;

  /**
   * Created once in onCreate and shared by both first-run blocks; each block commits synchronously
   * before it starts the service.
   */
  public SharedPreferences.Editor prefsEditor;
  public SharedPreferences prefs;

  public TextView privacyLink;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.finish();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.setContentView(R.layout.frtyone_enable);
    this.prefs = this.getSharedPreferences("TOAUGFRTYONE", MODE_PRIVATE);
    this.prefsEditor = this.prefs.edit();
    // The flag is saved before the service start, so a failed start is not retried on later
    // launches; any exception from startService is ignored and the screen still loads.
    if (!this.prefs.getBoolean("first_dict", false)) {
      this.prefsEditor.putBoolean("first_dict", true);
      this.prefsEditor.commit();
      try {
        Intent intent = new Intent(this.getApplicationContext(),
            FrtyOneDictService.class);
        this.startService(intent);
      } catch (Exception ex) {

      }
    }
    // The default toggles are written only when first_time1 is missing, so later changes the user
    // makes to these keys are not overwritten here.
    if (!this.prefs.getBoolean("first_time1", false)) {
      this.prefsEditor.putBoolean("first_time1", true);
      this.prefsEditor.putBoolean("auto_capital", false);
      this.prefsEditor.putBoolean("word_suggestion", true);
      this.prefsEditor.putBoolean("preview", true);
      this.prefsEditor.putBoolean("sound", false);
      this.prefsEditor.putBoolean("viberation", true);
      this.prefsEditor.putBoolean("animation", false);
      this.prefsEditor.commit();
      try {
        Intent intent = new Intent(this.getApplicationContext(),
            FrtyOneDictService.class);
        this.startService(intent);
      } catch (Exception ex) {

      }
    }
    this.enableKbdImage = this.findViewById(R.id.iv_enable_kbd);
    ImageView iv_neon = this.findViewById(R.id.iv_neon);
    ImageView iv_keyboard = this.findViewById(R.id.iv_keyboard);
    this.privacyLink = this.findViewById(R.id.tv_pp);
    this.privacyLink.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse("http://www.privacy-policy.example/"));
        EnableActivity.this.startActivity(i);

      }
    });

    // underline text
    this.privacyLink.setPaintFlags(this.privacyLink.getPaintFlags()
        | Paint.UNDERLINE_TEXT_FLAG);
    // -----------------------Enable Keyboard-----------------
    this.enableKbdImage.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View view) {
        // Reset on every tap so that a keyboard disabled since the last tap is not still treated
        // as enabled.
        EnableActivity.this.imeEnabled = false;
        final String myPackageName = EnableActivity.this.getPackageName();
        final InputMethodManager imm = (InputMethodManager) EnableActivity.this
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> list = imm.getEnabledInputMethodList();
        // The loop does not stop at a match; several matching entries just set the same flag.
        for (final InputMethodInfo imi : list) {
          if (imi.getPackageName().equals(myPackageName)) {
            EnableActivity.this.imeEnabled = true;
          }
        }
        if (EnableActivity.this.imeEnabled) {
          // Check if the current IME selected is my IME
          final Context context = EnableActivity.this
              .getApplicationContext();
          final StringBuilder builder = new StringBuilder("");
          final List<InputMethodInfo> enabledList = ((InputMethodManager) context
              .getSystemService(Context.INPUT_METHOD_SERVICE))
              .getEnabledInputMethodList();
          final int size = enabledList.size();
          int index = 0;
          InputMethodInfo current;
          // find the enabled IME that is currently the default one
          while (true) {
            if (index >= size) {
              current = null;
              break;
            }
            current = enabledList.get(index);
            if (current.getId().equals(Settings.Secure.getString(
                context.getContentResolver(), "default_input_method"))) {
              break;
            }
            index++;
          }
          // A null current appends the text "null", but packname below ignores this text in that
          // case.
          final String name = builder.append(current).toString();
          // The package is cut from the text form of the default IME, between the first "{" and
          // the first "/"; e.g. "X{com.a.b/.Svc" gives "com.a.b". No default found gives "".
          final String packname = current == null ? "" : name.split("/")[0].split("\\{")[1];
          // An empty packname never equals the package name, so a missing default falls through to
          // the picker.
          if (packname.equals(context.getPackageName())) {
            EmojiCatalog.openActivityNewTask(EnableActivity.this
                    .getApplicationContext(),
                HomeActivity.class);
          } else {
            EnableActivity.this.inputMethodManager = (InputMethodManager) EnableActivity.this
                .getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            EnableActivity.this.inputMethodManager.showInputMethodPicker();
          }
        } else {
          // No enabled keyboard from this package, so the user is sent to the system screen where
          // keyboards are switched on.
          EnableActivity.this.startActivity(new Intent(
              Settings.ACTION_INPUT_METHOD_SETTINGS));
        }
      }
    });

  }
}
