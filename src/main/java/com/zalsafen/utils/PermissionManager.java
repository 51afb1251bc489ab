/*
 * Wraps Android runtime-permission calls for Unity and runs them against
 * UnityPlayer.currentActivity. Below API 23, hasPermission reports granted and
 * shouldShowRequestPermissionRationale reports false. showPermissionExplanation reports the chosen
 * button by sending a message to the Unity object "AndroidStartup". openApplicationSettings opens
 * the system details page for a package.
 */
package com.zalsafen.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionManager
{
	public static void requestPermission(String permission)
	{
		// Request code 0; the outcome arrives in the activity's onRequestPermissionsResult.
		UnityPlayer.currentActivity.requestPermissions(new String[] { permission }, 0);
	}

	public static boolean hasPermission(String permission)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			Context context = UnityPlayer.currentActivity.getApplicationContext();

			// Checked on the application context, so the result is the app's own grant state.
			return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		}
		else
		{
			return true;
		}
	}

	public static boolean shouldShowRequestPermissionRationale(String permission)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			return UnityPlayer.currentActivity.shouldShowRequestPermissionRationale(permission);
		}
		else
		{
			return false;
		}
	}

	public static void showPermissionExplanation(boolean firstTime, boolean showSettings)
	{		
		AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity, android.R.style.Theme_Material_Light_Dialog_Alert)
				.setTitle(R.string.PermissionManager_Explanation_Title)
				.setMessage(R.string.PermissionManager_Explanation_Text);
		// With showSettings the positive button sends OnExplanationSettings; otherwise it sends
		// OnExplanationContinue.
		if (showSettings)
		{
			builder.setPositiveButton(R.string.PermissionManager_Explanation_Settings, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					UnityPlayer.UnitySendMessage("AndroidStartup", "OnExplanationSettings", "");
				}
			});
		}
		else
		{
			builder.setPositiveButton(R.string.PermissionManager_Explanation_Continue, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					UnityPlayer.UnitySendMessage("AndroidStartup", "OnExplanationContinue", "");
				}
			});
		}
		// On the first showing there is no Exit button, so the user can only go forward.
		if (!firstTime)
		{
			builder.setNegativeButton(R.string.PermissionManager_Explanation_Exit, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					UnityPlayer.UnitySendMessage("AndroidStartup", "OnExplanationExit", "");
				}
			});
		}
		builder.show();
	}

	public static void openApplicationSettings(String package_name)
	{
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// For example, "com.example.app" becomes the URI package:com.example.app.
		intent.setData(Uri.parse("package:" + package_name));
		
		// Request code 0; any result returns to the activity's onActivityResult.
		UnityPlayer.currentActivity.startActivityForResult(intent, 0);
	}
}
