/*
 * Switches the launcher icon by toggling the enabled state of activity aliases, each named as the
 * package name plus one suffix from a fixed list. changeIcon disables every alias, then enables
 * the requested one, or the first one as a fallback. It then shows a dialog with the new alias's
 * icon and label. getCurrentlyEnabledAliasClass scans the same list to report which alias is
 * explicitly enabled.
 */
package com.orm.wickes.classes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.facebook.react.ReactActivity;

import java.util.Arrays;

public class IconChanger {

  private final Context context;
  private final String TAG = "Icon Changer";

  /**
   * Order matters: the first entry is the fallback in changeIcon, and the lookup returns the first
   * enabled entry.
   */
  private final String[] aliasClassesList = new String[]{".Primary", ".tpopride", ".tpoyoungminds", ".diypride", ".diyoungminds"};

  public IconChanger(Context context) {
    this.context = context;
  }

  public String getCurrentlyEnabledAliasClass(ReactActivity activity) {
    PackageManager packageManager = this.context.getPackageManager();
    String packageName = this.context.getPackageName();

    for (String aliasClass : aliasClassesList) {
      // For a package "com.example" and the suffix ".tpopride", the component class is
      // "com.example.tpopride".
      ComponentName componentName = new ComponentName(
        activity,
        packageName + aliasClass
      );
      int aliasClassState = packageManager.getComponentEnabledSetting(componentName);

      // An alias left in its default state does not match, so this returns null until changeIcon
      // has run.
      if (aliasClassState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
        return aliasClass;
      }
    }

    return null;
  }

  public void changeIcon(ReactActivity activity, String aliasClassName) {
    PackageManager packageManager = context.getPackageManager();
    try {
      String packageName = context.getPackageName();

      // Disabling every alias first leaves only the chosen one enabled. DONT_KILL_APP keeps the
      // running process alive while component states change.
      for (String aliasClass : aliasClassesList) {
        packageManager.setComponentEnabledSetting(
          new ComponentName(activity, packageName + aliasClass),
          PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
          PackageManager.DONT_KILL_APP
        );
      }

      String defaultAliasClass = aliasClassesList[0];
      // A null or unknown name, for example "foo", fails this check and falls back to ".Primary".
      boolean validAliasClassName = Arrays.asList(aliasClassesList).contains(aliasClassName);

      /// enable given icon alias class
      ComponentName componentName = new ComponentName(
        activity,
        packageName + ((aliasClassName == null || !validAliasClassName) ? defaultAliasClass : aliasClassName)
      );
      packageManager.setComponentEnabledSetting(
        componentName,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP
      );

      // read icon and label of the enabled alias to show them in the dialog
      ActivityInfo info =  packageManager.getActivityInfo(
        componentName, PackageManager.GET_META_DATA);

      IconChangeDialog dialog = new IconChangeDialog(info.icon, info.labelRes);
      dialog.show(activity.getSupportFragmentManager(), "Icon Changer");
    } catch (Exception e) {
      // Any failure, including a missing component or a dialog error, is logged and swallowed, so
      // callers get no signal.
      Log.e(TAG, "Can not change icon for current package. Reason: " + e.toString());
    }
  }

  public static class IconChangeDialog extends DialogFragment {
    /**
     * The empty constructor lets the framework recreate the fragment. The values live in the
     * arguments Bundle so they survive that recreation.
     */
    public IconChangeDialog() {
    }

    public IconChangeDialog(Integer iconId, Integer appNameResourceId) {
      Bundle arguments = new Bundle();
      arguments.putInt("iconId", iconId);
      arguments.putInt("appNameResourceId", appNameResourceId);
      setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      int iconId = getArguments().getInt("iconId");
      int appNameResourceId = getArguments().getInt("appNameResourceId");
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

      builder.setTitle("You changed app icon for " + getResources().getString(appNameResourceId))
        .setIcon(iconId)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            // OK only closes the dialog; the icon change has already been applied by then.
            dialog.cancel();
          }
        });

      return builder.create();
    }
  }
}
