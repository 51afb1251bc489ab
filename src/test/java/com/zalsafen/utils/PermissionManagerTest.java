/*
 * Checks the permission plug-in against Robolectric's shadows. Granted permissions and rationale
 * answers are set on the application and package manager shadows, and requests are read back from
 * the shadow activity. The explanation dialog's buttons are pressed to see which message reaches
 * the game object AndroidStartup. Settings are opened with an app-details Intent for a given
 * package.
 */
package com.zalsafen.utils;

import static android.Manifest.permission.CAMERA;
import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionManagerTest extends UnityHost
{
	@Test
	public void hasPermissionTellsGrantedFromNot()
	{
		assertFalse(PermissionManager.hasPermission(CAMERA));
		// Granting through the application's shadow is enough to change what hasPermission
		// reports.
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
		assertTrue(PermissionManager.hasPermission(CAMERA));
	}

	@Test
	public void requestPermissionAsksForThatOneWithCodeZero()
	{
		PermissionManager.requestPermission(CAMERA);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] { CAMERA }, request.requestedPermissions);
		assertEquals(0, request.requestCode);
	}

	@Test
	public void shouldShowRequestPermissionRationaleGivesTheActivitysAnswer()
	{
		assertFalse(PermissionManager.shouldShowRequestPermissionRationale(CAMERA));
		// The rationale answer comes from the package manager's shadow, where CAMERA starts as
		// false.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
		assertTrue(PermissionManager.shouldShowRequestPermissionRationale(CAMERA));
	}

	@Test
	public void firstExplanationOffersSettingsWithoutExit()
	{
		// (true, true) gives Settings with the negative button hidden; (false, false) below gives
		// Continue and Exit. So the two flags choose the buttons.
		PermissionManager.showPermissionExplanation(true, true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Permission needed", shadowOf(dialog).getTitle().toString());
		assertEquals("The game needs this permission to go on.", shadowOf(dialog).getMessage().toString());
		// The negative button exists but is hidden, so the player cannot exit from this dialog.
		assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
		assertEquals("AndroidStartup.OnExplanationSettings()", press(dialog, BUTTON_POSITIVE, "Settings"));
	}

	@Test
	public void laterExplanationOffersContinueAndExit()
	{
		PermissionManager.showPermissionExplanation(false, false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("AndroidStartup.OnExplanationContinue()", press(dialog, BUTTON_POSITIVE, "Continue"));
		// The same dialog is pressed a second time; the test expects its buttons still to send
		// after the first click.
		assertEquals("AndroidStartup.OnExplanationExit()", press(dialog, BUTTON_NEGATIVE, "Exit"));
	}

	/**
	 * Checks the button's label, clicks it, runs the main looper so the click's work finishes, and
	 * returns the newest Unity message, which the click should have logged.
	 */
	private static String press(AlertDialog dialog, int which, String label)
	{
		assertEquals(label, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		idle();
		return lastMessage();
	}

	@Test
	public void openApplicationSettingsStartsTheAppDetailsScreen()
	{
		PermissionManager.openApplicationSettings("com.example.game");
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		// The data is "package:" plus the name passed in, not the activity's own package.
		assertEquals("package:com.example.game", intent.getDataString());
	}
}
