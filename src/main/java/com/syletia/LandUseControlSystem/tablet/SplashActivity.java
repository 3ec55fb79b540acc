/*
 * Shows a splash screen while it prepares local address and dictionary data, then opens
 * MainActivity. onCreate copies the bundled address database into the app's database folder and
 * asks for location permission. It then either navigates after 1500 ms or leaves the rest to the
 * permission callback. That callback chains a phone-state request and then, when
 * CommonUtil.isEnabled(), asks LandApi for a newer dictionary through a Handler, sends the root
 * PNUs of the concern list, and starts VersionCheckTask, which may start AddressDbDownloadTask to
 * replace the address database. The static flags updateDone and navigateAllowed let the dictionary
 * path and the address path each check whether the other is still busy before navigating; every
 * navigation calls DictionaryLoader, starts MainActivity with a fade and finishes.
 */
package com.syletia.LandUseControlSystem.tablet;

import util.CommonUtil;

import region.DictionaryLoader;
import region.LandApi;

import com.syletia.LandUseControlSystem.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An Activity whose instance fields hold launch state, while its static fields carry the flags and
 * context that the handlers, dialogs and background tasks read.
 */
public class SplashActivity extends Activity {
	/**
	 * Set to this activity in onCreate and read by the handlers and by AddressDbDownloadTask,
	 * whose ProgressDialog needs an activity context; it stays null until the first onCreate.
	 */
	private static Context appContext;
	/**
	 * True once onCreate has sent the location request; onCreate then skips its own delayed
	 * navigation, since onRequestPermissionsResult takes over.
	 */
	private boolean permissionRequested;
	/**
	 * Reset to false in onCreate and tested together with permissionRequested before the direct
	 * navigation.
	 */
	private boolean permissionPending;
	/**
	 * Holds the parsed version XML from VersionCheckTask; when fetching or parsing throws before
	 * the assignment, it keeps its previous value, which is null on a fresh activity.
	 */
	Document addressDocument = null;
	/**
	 * False while a dictionary update waits for the user's answer or for its download; the address
	 * paths navigate only while it is true, and otherwise the dictionary path navigates when it
	 * ends. Being static, it outlives this instance.
	 */
	private static Boolean updateDone = true;
    /**
     * False while AddressDbDownloadTask runs; the dictionary paths navigate only while it is true,
     * so they hold back while the address database is being replaced.
     */
    private static Boolean navigateAllowed = true;

    static Boolean getNavigateAllowed() {
        return navigateAllowed;
    }

    /**
     * Written by VersionCheckTask before an address download and by AddressDbDownloadTask after a
     * successful one.
     */
    static void setNavigateAllowed(Boolean navigateAllowed) {
        SplashActivity.navigateAllowed = navigateAllowed;
    }

    /**
     * Returns the last SplashActivity that ran onCreate, or null before any did.
     */
    static Context getAppContext()
	{
		return appContext;
	}

	static Boolean getUpdateDone()
	{
		return updateDone;
	}

	/**
	 * Written by the dictionary handlers and dialog buttons; read by the address paths before they
	 * navigate.
	 */
	static void setUpdateDone(Boolean value)
	{
		SplashActivity.updateDone = value;
	}

	/**
	 * Starts as the bare file name and is set to the absolute database path once
	 * copyDatabaseFromAssets has created the file.
	 */
	private static String dbPath = "address.db";
	/**
	 * Handle opened in onCreate on the same file that the asset copy and the address download
	 * write to.
	 */
	private static SQLiteDatabase database;
	/**
	 * Copies the bundled address.db asset to the app's database path when the file there is
	 * shorter than the asset, so a file of the same size or larger is kept as it is. Any
	 * IOException is swallowed and leaves the file in whatever state it reached; onCreate then
	 * opens it anyway.
	 */
	public void copyDatabaseFromAssets(){


		InputStream myInput = null;
		OutputStream myOutput = null;
		try{
			File dbFile = getDatabasePath("address.db");
			File folder = dbFile.getParentFile();
			// mkdir makes only the last folder level and returns false when it already exists;
			// that result is ignored.
			folder.mkdir();

			// On first run this leaves an empty file, whose length of 0 makes the size test below
			// copy the asset; on later runs the call does nothing.
			dbFile.createNewFile();
			dbPath = dbFile.getAbsolutePath();
			//얻어온 in, out을 byte배열 만들어서 복, 붙
			myInput = getResources().getAssets().open("address.db", AssetManager.ACCESS_BUFFER);
			// The whole asset is read into one array of this size, so the size must fit in an int.
			long fileSize = myInput.available();

			// For example, a new empty file of length 0 against an asset of 2,000,000 bytes is
			// copied over; a file already at 2,000,000 bytes or more is left alone.
			if(dbFile.length() < fileSize){
				dbFile.delete();
				byte[] buffer = new byte[(int)fileSize];
				myInput.read(buffer);
				dbFile.createNewFile();
				myOutput = new FileOutputStream(dbFile);
				myOutput.write(buffer);
				myOutput.close();
			}
		}catch(IOException e){
		}finally{
			// Only the input is closed here; the output is closed inside the copy branch after
			// writing.
			try{
				if(myInput != null){ myInput.close(); }
			}catch(IOException e){
			}
		}
	}

	/**
	 * Sets up shared state, prepares the database and starts the permission chain; appContext is
	 * set first because the later callbacks and tasks read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		permissionRequested = false;
		appContext = this;
		CommonUtil.startService(this);
		// The copy must come before opening; otherwise openOrCreateDatabase would find no file on
		// first run and create an empty database in its place.
		copyDatabaseFromAssets();
		database = openOrCreateDatabase("address.db", MODE_PRIVATE, null);

		permissionPending = false;
		// 버전 체크. 마시멜로 이상일 때,
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// On Android 6.0 and later, where these permissions are granted at run time, checks
			// four of them; a missing one starts the chain, whose first request asks only for fine
			// location and whose callback asks for phone state next. Below 6.0 no request is made
			// and onCreate navigates directly.
			if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                    Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){ // 아닐 때

				// When the system says a rationale should be shown, no request is sent,
				// permissionRequested stays false and the direct navigation below runs.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
					ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
							REQ_CUR_VERSION_CHECK);
					permissionRequested = true;
				}
			}

		}

		// Runs only when no permission request is outstanding; this path skips the dictionary and
		// address version checks, which start only from the permission callback.
		if(!permissionPending && !permissionRequested) {
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					// Each navigation path calls DictionaryLoader.getInstance with the application
					// context before starting MainActivity.
					DictionaryLoader.getInstance(getApplicationContext());
					Intent intent = new Intent(SplashActivity.this, MainActivity.class);
					SplashActivity.this.startActivity(intent);
					SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					// Finishing removes the splash screen from the back stack, so Back from
					// MainActivity does not return here.
					SplashActivity.this.finish();
				}
			}, 1500);
		}

	}

	/**
	 * Drives the permission chain by request code: the location result with code 1 leads to a
	 * phone-state request with code 2, and the result for codes 2 and 3 starts the update checks
	 * or, when CommonUtil.isEnabled() is false, navigates after 1500 ms.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQ_CUR_VERSION_CHECK: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					// Granted: asks for phone state next only when no coarse-location rationale is
					// due; otherwise it falls to the break below without another request.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
								REQ_CUR_VERSION_CHECK2);
						return;
					}
				}
				else {
					// Denied or cancelled: phone state is still requested, so the chain continues
					// either way.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
							REQ_CUR_VERSION_CHECK2);
					return;
				}
				break;
			}

			// Phone-state result. Its three inner branches (granted with rationale, granted
			// without, denied) run the same steps and differ only in the default dictionary
			// version.
			case REQ_CUR_VERSION_CHECK2: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.READ_PHONE_STATE)) {
						// Gate for the update checks; it is cleared with
						// CommonUtil.setEnabled(false) once they are issued, and while it is off
						// the result only navigates after 1500 ms.
						if (CommonUtil.isEnabled()) {
							// Created on the UI thread, so LandApi's replies are handled there. A
							// message with what 6000 carries the latest dictionary version in obj;
							// one with what 6001 is the reply to requestFileDownload, after which
							// the dictionary is loaded again and the splash navigates after 5000
							// ms unless an address download is running.
							Handler rHandler = new Handler() {
								public void handleMessage(Message msg) {
									if(msg.what == 6001) {
										CommonUtil.logError("main RD_CUR_VERSION_DOWNLOAD_RESULT_CODE");
										// Calls getInstance with the activity from getAppContext,
										// then again with the application context when the delayed
										// navigation runs.
										DictionaryLoader.getInstance(getAppContext());
										// Marks the dictionary update finished, so a later end of
										// the address download may navigate.
										SplashActivity.setUpdateDone(true);
										// While an address download runs, its own completion
										// navigates instead, since updateDone is now true.
										if(navigateAllowed) {
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													DictionaryLoader.getInstance(getApplicationContext());
													Intent intent = new Intent(SplashActivity.this, MainActivity.class);
													SplashActivity.this.startActivity(intent);
													SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
															android.R.anim.fade_out);
													SplashActivity.this.finish();
												}
											}, 5000);
										}
									}
									else if(msg.what == 6000 && !"".equals(msg.obj)) {
										String version = (String)msg.obj;
										// The listener below is its own class, so this handler is
										// kept in a local for its onClick to pass as the reply
										// target.
										Handler reply = this;
										// With TermUpdate set to "true", the user is asked first.
										// Otherwise the download starts straight away with this
										// handler, so its 6001 reply comes back here. An empty
										// version (no update) skips both.
										if(CommonUtil.getProperty("TermUpdate", "true").equals("true") && version != null) {
											// Set before the dialog appears, so VersionCheckTask
											// and the address download do not navigate while the
											// user decides.
											SplashActivity.setUpdateDone(false);
											AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
											// Not cancelable, so the dialog can close only through
											// one of its two buttons; Back cannot close it and
											// leave updateDone false.
											builder.setMessage("새로운 버전의 용어사전이 있습니다. 다운로드 받으시겠습니까?")
													.setCancelable(false)
													.setPositiveButton("승인", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															// Its 6001 reply comes back to this handler, like
															// the download without the dialog.
															LandApi.requestFileDownload(version, reply, SplashActivity.this);
														}
													}).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													// Declining counts as done: updateDone goes back to
													// true, so a running address download navigates when
													// it ends, and otherwise this click navigates after
													// 1500 ms.
													SplashActivity.setUpdateDone(true);
													dialog.cancel();
													if(navigateAllowed) {
														new Handler().postDelayed(new Runnable() {
															@Override
															public void run() {
																DictionaryLoader.getInstance(getApplicationContext());
																Intent intent = new Intent(SplashActivity.this,
																		MainActivity.class);
																SplashActivity.this.startActivity(intent);
																SplashActivity.this.overridePendingTransition(
																		android.R.anim.fade_in, android.R.anim.fade_out);
																SplashActivity.this.finish();
															}
														}, 1500);
													}
												}
											});
											AlertDialog alert = builder.create();
											alert.show();
											// Saved only when the dialog is shown, not on the
											// direct download path.
											CommonUtil.saveProperty("first", "false");
										}
										else {
											// Direct download: updateDone stays false until this
											// handler receives its 6001 reply.
											SplashActivity.setUpdateDone(false);
											LandApi.requestFileDownload(version, this, SplashActivity.this);
										}
									}
									super.handleMessage(msg);
								}
							};

							// Sends the stored dictionary version, or "5" when none is saved, and
							// routes LandApi's replies to rHandler.
							LandApi.requestCurrentVersion(CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "5"),
									rHandler, this);

							// Cleared right after the version request, before the concern list and
							// the address check start.
							CommonUtil.setEnabled(false);

							// Collects each distinct root_pnu from concern rows whose root_pnu,
							// pnu, root_address and address are all non-null, in first-seen order.
							// For example, rows (A, p1, r, a), (A, p2, r, a) and (B, p3, r, null)
							// give [A].
							Cursor c = CommonUtil.getConcernList2(appContext);

							if (c != null) {
								if (c.getCount() > 0) {
									List<String> rpnuList = new ArrayList<>();

									int rpnu_idx = c.getColumnIndex("root_pnu");
									int pnu_idx = c.getColumnIndex("pnu");
									int raddr_idx = c.getColumnIndex("root_address");
									int addr_idx = c.getColumnIndex("address");

									// The do-while reads before calling moveToNext, so it relies
									// on getConcernList2 returning the cursor already placed on
									// its first row.
									do {
										String rPnu = c.getString(rpnu_idx);
										String pnu = c.getString(pnu_idx);
										String rAddr = c.getString(raddr_idx);
										String add = c.getString(addr_idx);

										if(rPnu != null && pnu != null && rAddr != null && add != null
												&& !rpnuList.contains(rPnu))
										{
											rpnuList.add(rPnu);
										}
									} while (c.moveToNext());
									// The reply handler is a plain Handler, so whatever LandApi
									// sends back is not acted on here.
									LandApi.requestGosiInfo(rpnuList, new Handler(), this);
								}
							}
							// Starts the address version check in the background alongside the
							// dictionary request; which of the two finishes first is not fixed,
							// hence the updateDone and navigateAllowed checks.
							new VersionCheckTask().execute(new String[]{LandApi.getServer() + "/web/api/app/sgg/version"
									+ ".xml"});
						}
						else {
							// Checks are off: navigates after 1500 ms unless an address download
							// is running.
							if(navigateAllowed) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										DictionaryLoader.getInstance(getApplicationContext());
										Intent intent = new Intent(SplashActivity.this, MainActivity.class);
										SplashActivity.this.startActivity(intent);
										SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
												android.R.anim.fade_out);
										SplashActivity.this.finish();
									}
								}, 1500);
							}
						}
					}
					else {
						// Same steps as the branch above; only the default dictionary version
						// differs.
						if (CommonUtil.isEnabled()) {
							Handler rHandler = new Handler() {
								public void handleMessage(Message msg) {
									if(msg.what == 6001) {
										CommonUtil.logError("main RD_CUR_VERSION_DOWNLOAD_RESULT_CODE");
										DictionaryLoader.getInstance(getAppContext());
										SplashActivity.setUpdateDone(true);
										if(navigateAllowed) {
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													DictionaryLoader.getInstance(getApplicationContext());
													Intent intent = new Intent(SplashActivity.this, MainActivity.class);
													SplashActivity.this.startActivity(intent);
													SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
															android.R.anim.fade_out);
													SplashActivity.this.finish();
												}
											}, 5000);
										}
									}
									else if(msg.what == 6000 && !"".equals(msg.obj)) {
										String version = (String) msg.obj;
										Handler reply = this;
										if (CommonUtil.getProperty("TermUpdate", "true").equals("true") && version != null) {
											SplashActivity.setUpdateDone(false);
											AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
											builder.setMessage("새로운 버전의 용어사전이 있습니다. 다운로드 받으시겠습니까?")
													.setCancelable(false)
													.setPositiveButton("승인", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															LandApi.requestFileDownload(version, reply, SplashActivity.this);
														}
													}).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													SplashActivity.setUpdateDone(true);
													dialog.cancel();
													if(navigateAllowed) {
														new Handler().postDelayed(new Runnable() {
															@Override
															public void run() {
																DictionaryLoader.getInstance(getApplicationContext());
																Intent intent = new Intent(SplashActivity.this,
																		MainActivity.class);
																SplashActivity.this.startActivity(intent);
																SplashActivity.this.overridePendingTransition(
																		android.R.anim.fade_in, android.R.anim.fade_out);
																SplashActivity.this.finish();
															}
														}, 1500);
													}
												}
											});
											AlertDialog alert = builder.create();
											alert.show();
											CommonUtil.saveProperty("first", "false");
										}
										else {
											SplashActivity.setUpdateDone(false);
											LandApi.requestFileDownload(version, this, SplashActivity.this);
										}
									}
									super.handleMessage(msg);
								}
							};

							// Falls back to "1" when no dictionary version is stored, where the
							// other branches use "5".
							LandApi.requestCurrentVersion(CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "1"),
									rHandler, this);

							CommonUtil.setEnabled(false);

							Cursor c = CommonUtil.getConcernList2(appContext);
							if (c != null) {
								if (c.getCount() > 0) {
									List<String> rpnuList = new ArrayList<>();

									int rpnu_idx = c.getColumnIndex("root_pnu");
									int pnu_idx = c.getColumnIndex("pnu");
									int raddr_idx = c.getColumnIndex("root_address");
									int addr_idx = c.getColumnIndex("address");

									do {
										String rPnu = c.getString(rpnu_idx);
										String pnu = c.getString(pnu_idx);
										String rAddr = c.getString(raddr_idx);
										String add = c.getString(addr_idx);

										if(rPnu != null && pnu != null && rAddr != null && add != null
												&& !rpnuList.contains(rPnu))
										{
											rpnuList.add(rPnu);
										}
									} while (c.moveToNext());
									LandApi.requestGosiInfo(rpnuList, new Handler(), this);
								}
							}
							new VersionCheckTask().execute(new String[]{LandApi.getServer() + "/web/api/app/sgg/version"
									+ ".xml"});
						}
						else {
							if(navigateAllowed) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										DictionaryLoader.getInstance(getApplicationContext());
										Intent intent = new Intent(SplashActivity.this, MainActivity.class);
										SplashActivity.this.startActivity(intent);
										SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
												android.R.anim.fade_out);
										SplashActivity.this.finish();
									}
								}, 1500);
							}
						}
					}
				}
				else {
					// Denied phone state: the same steps again, with the default dictionary
					// version "5".
					if (CommonUtil.isEnabled()) {
						Handler rHandler = new Handler() {
							public void handleMessage(Message msg) {
								if(msg.what == 6001) {
									CommonUtil.logError("main RD_CUR_VERSION_DOWNLOAD_RESULT_CODE");
									DictionaryLoader.getInstance(getAppContext());
									SplashActivity.setUpdateDone(true);
									if(navigateAllowed) {
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												DictionaryLoader.getInstance(getApplicationContext());
												Intent intent = new Intent(SplashActivity.this, MainActivity.class);
												SplashActivity.this.startActivity(intent);
												SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
														android.R.anim.fade_out);
												SplashActivity.this.finish();
											}
										}, 5000);
									}
								}
								else if(msg.what == 6000 && !"".equals(msg.obj)) {
									String version = (String)msg.obj;
									Handler reply = this;
									if(CommonUtil.getProperty("TermUpdate", "true").equals("true") && version != null) {
										SplashActivity.setUpdateDone(false);
										AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
										builder.setMessage("새로운 버전의 용어사전이 있습니다. 다운로드 받으시겠습니까?")
												.setCancelable(false)
												.setPositiveButton("승인", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														LandApi.requestFileDownload(version, reply, SplashActivity.this);
													}
												}).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												SplashActivity.setUpdateDone(true);
												dialog.cancel();
												if(navigateAllowed) {
													new Handler().postDelayed(new Runnable() {
														@Override
														public void run() {
															DictionaryLoader.getInstance(getApplicationContext());
															Intent intent = new Intent(SplashActivity.this,
																	MainActivity.class);
															SplashActivity.this.startActivity(intent);
															SplashActivity.this.overridePendingTransition(
																	android.R.anim.fade_in, android.R.anim.fade_out);
															SplashActivity.this.finish();
														}
													}, 1500);
												}
											}
										});
										AlertDialog alert = builder.create();
										alert.show();
										CommonUtil.saveProperty("first", "false");
									}
									else {
										SplashActivity.setUpdateDone(false);
										LandApi.requestFileDownload(version, this, SplashActivity.this);
									}
								}
								super.handleMessage(msg);
							}
						};

						LandApi.requestCurrentVersion(CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "5"),
								rHandler, this);

						CommonUtil.setEnabled(false);

						Cursor c = CommonUtil.getConcernList2(appContext);

						if (c != null) {
							if (c.getCount() > 0) {
								List<String> rpnuList = new ArrayList<>();

								int rpnu_idx = c.getColumnIndex("root_pnu");
								int pnu_idx = c.getColumnIndex("pnu");
								int raddr_idx = c.getColumnIndex("root_address");
								int addr_idx = c.getColumnIndex("address");

								do {
									String rPnu = c.getString(rpnu_idx);
									String pnu = c.getString(pnu_idx);
									String rAddr = c.getString(raddr_idx);
									String add = c.getString(addr_idx);

									if(rPnu != null && pnu != null && rAddr != null && add != null
											&& !rpnuList.contains(rPnu))
									{
										rpnuList.add(rPnu);
									}
								} while (c.moveToNext());
								LandApi.requestGosiInfo(rpnuList, new Handler(), this);
							}
						}
						new VersionCheckTask().execute(new String[]{LandApi.getServer() + "/web/api/app/sgg/version"
								+ ".xml"});
					}
					else {
						if(navigateAllowed) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									DictionaryLoader.getInstance(getApplicationContext());
									Intent intent = new Intent(SplashActivity.this, MainActivity.class);
									SplashActivity.this.startActivity(intent);
									SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
											android.R.anim.fade_out);
									SplashActivity.this.finish();
								}
							}, 1500);
						}
					}
				}
				break;
			}

			// Handled like code 2, except that the rationale check names INTERNET.
			case REQ_CUR_VERSION_CHECK3: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.INTERNET)) {
						if (CommonUtil.isEnabled()) {
							// Same steps as under code 2, with the default dictionary version "5".
							Handler rHandler = new Handler() {
								public void handleMessage(Message msg) {
									if(msg.what == 6001) {
										CommonUtil.logError("main RD_CUR_VERSION_DOWNLOAD_RESULT_CODE");
										DictionaryLoader.getInstance(getAppContext());
										SplashActivity.setUpdateDone(true);
										if(navigateAllowed) {
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													DictionaryLoader.getInstance(getApplicationContext());
													Intent intent = new Intent(SplashActivity.this, MainActivity.class);
													SplashActivity.this.startActivity(intent);
													SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
															android.R.anim.fade_out);
													SplashActivity.this.finish();
												}
											}, 5000);
										}
									}
									else if(msg.what == 6000 && !"".equals(msg.obj)) {
										String version = (String)msg.obj;
										Handler reply = this;
										if(CommonUtil.getProperty("TermUpdate", "true").equals("true") && version != null) {
											SplashActivity.setUpdateDone(false);
											AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
											builder.setMessage("새로운 버전의 용어사전이 있습니다. 다운로드 받으시겠습니까?")
													.setCancelable(false)
													.setPositiveButton("승인", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															LandApi.requestFileDownload(version, reply, SplashActivity.this);
														}
													}).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													SplashActivity.setUpdateDone(true);
													dialog.cancel();
													if(navigateAllowed) {
														new Handler().postDelayed(new Runnable() {
															@Override
															public void run() {
																DictionaryLoader.getInstance(getApplicationContext());
																Intent intent = new Intent(SplashActivity.this,
																		MainActivity.class);
																SplashActivity.this.startActivity(intent);
																SplashActivity.this.overridePendingTransition(
																		android.R.anim.fade_in, android.R.anim.fade_out);
																SplashActivity.this.finish();
															}
														}, 1500);
													}
												}
											});
											AlertDialog alert = builder.create();
											alert.show();
											CommonUtil.saveProperty("first", "false");
										}
										else {
											SplashActivity.setUpdateDone(false);
											LandApi.requestFileDownload(version, this, SplashActivity.this);
										}
									}
									super.handleMessage(msg);
								}
							};

							LandApi.requestCurrentVersion(CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "5"),
									rHandler, this);

							CommonUtil.setEnabled(false);

							Cursor c = CommonUtil.getConcernList2(appContext);

							if (c != null) {
								if (c.getCount() > 0) {
									List<String> rpnuList = new ArrayList<>();

									int rpnu_idx = c.getColumnIndex("root_pnu");
									int pnu_idx = c.getColumnIndex("pnu");
									int raddr_idx = c.getColumnIndex("root_address");
									int addr_idx = c.getColumnIndex("address");

									do {
										String rPnu = c.getString(rpnu_idx);
										String pnu = c.getString(pnu_idx);
										String rAddr = c.getString(raddr_idx);
										String add = c.getString(addr_idx);

										if(rPnu != null && pnu != null && rAddr != null && add != null
												&& !rpnuList.contains(rPnu))
										{
											rpnuList.add(rPnu);
										}
									} while (c.moveToNext());
									LandApi.requestGosiInfo(rpnuList, new Handler(), this);
								}
							}
							new VersionCheckTask().execute(new String[]{LandApi.getServer() + "/web/api/app/sgg/version"
									+ ".xml"});
						}
						else {
							if(navigateAllowed) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										DictionaryLoader.getInstance(getApplicationContext());
										Intent intent = new Intent(SplashActivity.this, MainActivity.class);
										SplashActivity.this.startActivity(intent);
										SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
												android.R.anim.fade_out);
										SplashActivity.this.finish();
									}
								}, 1500);
							}
						}
					}
					else {
						if (CommonUtil.isEnabled()) {
							// Same steps as the branch above.
							Handler rHandler = new Handler() {
								public void handleMessage(Message msg) {
									if(msg.what == 6001) {
										CommonUtil.logError("main RD_CUR_VERSION_DOWNLOAD_RESULT_CODE");
										DictionaryLoader.getInstance(getAppContext());
										SplashActivity.setUpdateDone(true);
										if(navigateAllowed) {
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													DictionaryLoader.getInstance(getApplicationContext());
													Intent intent = new Intent(SplashActivity.this, MainActivity.class);
													SplashActivity.this.startActivity(intent);
													SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
															android.R.anim.fade_out);
													SplashActivity.this.finish();
												}
											}, 5000);
										}
									}
									else if(msg.what == 6000 && !"".equals(msg.obj)) {
										String version = (String)msg.obj;
										Handler reply = this;
										if(CommonUtil.getProperty("TermUpdate", "true").equals("true") && version != null) {
											SplashActivity.setUpdateDone(false);
											AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
											builder.setMessage("새로운 버전의 용어사전이 있습니다. 다운로드 받으시겠습니까?")
													.setCancelable(false)
													.setPositiveButton("승인", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															LandApi.requestFileDownload(version, reply, SplashActivity.this);
														}
													}).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													SplashActivity.setUpdateDone(true);
													dialog.cancel();
													if(navigateAllowed) {
														new Handler().postDelayed(new Runnable() {
															@Override
															public void run() {
																DictionaryLoader.getInstance(getApplicationContext());
																Intent intent = new Intent(SplashActivity.this,
																		MainActivity.class);
																SplashActivity.this.startActivity(intent);
																SplashActivity.this.overridePendingTransition(
																		android.R.anim.fade_in, android.R.anim.fade_out);
																SplashActivity.this.finish();
															}
														}, 1500);
													}
												}
											});
											AlertDialog alert = builder.create();
											alert.show();
											CommonUtil.saveProperty("first", "false");
										}
										else {
											SplashActivity.setUpdateDone(false);
											LandApi.requestFileDownload(version, this, SplashActivity.this);
										}
									}
									super.handleMessage(msg);
								}
							};

							LandApi.requestCurrentVersion(CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "5"),
									rHandler, this);

							CommonUtil.setEnabled(false);

							Cursor c = CommonUtil.getConcernList2(appContext);

							if (c != null) {
								if (c.getCount() > 0) {
									List<String> rpnuList = new ArrayList<>();

									int rpnu_idx = c.getColumnIndex("root_pnu");
									int pnu_idx = c.getColumnIndex("pnu");
									int raddr_idx = c.getColumnIndex("root_address");
									int addr_idx = c.getColumnIndex("address");

									do {
										String rPnu = c.getString(rpnu_idx);
										String pnu = c.getString(pnu_idx);
										String rAddr = c.getString(raddr_idx);
										String add = c.getString(addr_idx);

										if(rPnu != null && pnu != null && rAddr != null && add != null
												&& !rpnuList.contains(rPnu))
										{
											rpnuList.add(rPnu);
										}
									} while (c.moveToNext());
									LandApi.requestGosiInfo(rpnuList, new Handler(), this);
								}
							}
							new VersionCheckTask().execute(new String[]{LandApi.getServer() + "/web/api/app/sgg/version"
									+ ".xml"});
						}
						else {
							if(navigateAllowed) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										DictionaryLoader.getInstance(getApplicationContext());
										Intent intent = new Intent(SplashActivity.this, MainActivity.class);
										SplashActivity.this.startActivity(intent);
										SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
												android.R.anim.fade_out);
										SplashActivity.this.finish();
									}
								}, 1500);
							}
						}
					}
				}
				else {
					if (CommonUtil.isEnabled()) {
						// Denied: the same steps again.
						Handler rHandler = new Handler() {
							public void handleMessage(Message msg) {
								if(msg.what == 6001) {
									CommonUtil.logError("main RD_CUR_VERSION_DOWNLOAD_RESULT_CODE");
									DictionaryLoader.getInstance(getAppContext());
									SplashActivity.setUpdateDone(true);
									if(navigateAllowed) {
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												DictionaryLoader.getInstance(getApplicationContext());
												Intent intent = new Intent(SplashActivity.this, MainActivity.class);
												SplashActivity.this.startActivity(intent);
												SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
														android.R.anim.fade_out);
												SplashActivity.this.finish();
											}
										}, 5000);
									}
								}
								else if(msg.what == 6000 && !"".equals(msg.obj)) {
									String version = (String)msg.obj;
									Handler reply = this;
									if(CommonUtil.getProperty("TermUpdate", "true").equals("true") && version != null) {
										SplashActivity.setUpdateDone(false);
										AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
										builder.setMessage("새로운 버전의 용어사전이 있습니다. 다운로드 받으시겠습니까?")
												.setCancelable(false)
												.setPositiveButton("승인", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														LandApi.requestFileDownload(version, reply, SplashActivity.this);
													}
												}).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												SplashActivity.setUpdateDone(true);
												dialog.cancel();
												if(navigateAllowed) {
													new Handler().postDelayed(new Runnable() {
														@Override
														public void run() {
															DictionaryLoader.getInstance(getApplicationContext());
															Intent intent = new Intent(SplashActivity.this,
																	MainActivity.class);
															SplashActivity.this.startActivity(intent);
															SplashActivity.this.overridePendingTransition(
																	android.R.anim.fade_in, android.R.anim.fade_out);
															SplashActivity.this.finish();
														}
													}, 1500);
												}
											}
										});
										AlertDialog alert = builder.create();
										alert.show();
										CommonUtil.saveProperty("first", "false");
									}
									else {
										SplashActivity.setUpdateDone(false);
										LandApi.requestFileDownload(version, this, SplashActivity.this);
									}
								}
								super.handleMessage(msg);
							}
						};

						LandApi.requestCurrentVersion(CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "5"),
								rHandler, this);

						CommonUtil.setEnabled(false);

						Cursor c = CommonUtil.getConcernList2(appContext);

						if (c != null) {
							if (c.getCount() > 0) {
								List<String> rpnuList = new ArrayList<>();

								int rpnu_idx = c.getColumnIndex("root_pnu");
								int pnu_idx = c.getColumnIndex("pnu");
								int raddr_idx = c.getColumnIndex("root_address");
								int addr_idx = c.getColumnIndex("address");

								do {
									String rPnu = c.getString(rpnu_idx);
									String pnu = c.getString(pnu_idx);
									String rAddr = c.getString(raddr_idx);
									String add = c.getString(addr_idx);

									if(rPnu != null && pnu != null && rAddr != null && add != null
											&& !rpnuList.contains(rPnu))
									{
										rpnuList.add(rPnu);
									}
								} while (c.moveToNext());
								LandApi.requestGosiInfo(rpnuList, new Handler(), this);
							}
						}
						new VersionCheckTask().execute(new String[]{LandApi.getServer() + "/web/api/app/sgg/version"
								+ ".xml"});
					}
					else {
						if(navigateAllowed) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									DictionaryLoader.getInstance(getApplicationContext());
									Intent intent = new Intent(SplashActivity.this, MainActivity.class);
									SplashActivity.this.startActivity(intent);
									SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
											android.R.anim.fade_out);
									SplashActivity.this.finish();
								}
							}, 1500);
						}
					}
				}
				break;
			}

			// Navigates after 1500 ms whatever the result, without the update checks.
			case REQ_CUR_VERSION_CHECK4: {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						DictionaryLoader.getInstance(getApplicationContext());
						Intent intent = new Intent(SplashActivity.this, MainActivity.class);
						SplashActivity.this.startActivity(intent);
						SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						SplashActivity.this.finish();
					}
				}, 1500);
				break;
			}
		}
	}

	/**
	 * Request codes that tie each permission request to its branch in onRequestPermissionsResult.
	 */
	private final static int REQ_CUR_VERSION_CHECK = 1;
	private final static int REQ_CUR_VERSION_CHECK2 = 2;
	private final static int REQ_CUR_VERSION_CHECK3 = 3;
	private final static int REQ_CUR_VERSION_CHECK4 = 4;

	/**
	 * Fetches and parses the address version XML on a worker thread, then compares versions on the
	 * UI thread in onPostExecute.
	 */
	private class VersionCheckTask extends AsyncTask {

        @Override
        protected Document doInBackground(Object[] params) {
        	// The cast succeeds because execute was given a String[], which becomes the params
        	// array itself.
        	return fetchVersionDocument((String[]) params);
        }

        /**
         * Opens the URL once for the log line and a second time for the parser; an IOException,
         * SAXException or ParserConfigurationException shows a short toast and leaves
         * addressDocument unchanged.
         */
        protected Document fetchVersionDocument(String... path) {
            try {
                URL url = new URL(path[0]);
                Log.d("stream ", url.openStream().toString());
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                addressDocument = db.parse(new InputSource(url.openStream()));
                // Merges adjacent text nodes, so the first child of each version element holds the
                // whole version text that handleVersionDocument reads.
                addressDocument.getDocumentElement().normalize();

            } catch (IOException e) {
                e.printStackTrace();
                // Toasts must be shown from the UI thread, and this method runs on the worker
                // thread.
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
            } catch (SAXException e) {
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
            } catch (ParserConfigurationException e) {
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
            }
            // Null on a failed first fetch, which handleVersionDocument reads as version "0".
            return addressDocument;
        }

        @Override
        protected void onPostExecute(Object result) {
        	// Runs on the UI thread, so the Handler and task that handleVersionDocument creates
        	// start from there.
        	handleVersionDocument((Document) result);
        }

        /**
         * Compares the stored address version with the version in the fetched XML, as integers.
         * Only the last dongcode element's version counts, because each pass of the loop
         * overwrites it. For example, stored "000123" parses to 123 and remote "000150" parses to
         * 150; since 123 < 150, a download starts. A failed fetch (no document) or no dongcode
         * element leaves version "0", which counts as up to date.
         */
        protected void handleVersionDocument(Document result) {

			// The default "000000" parses to 0, so with no stored version any remote version above
			// 0 starts a download.
			String currentVersion = CommonUtil.getProperty("KEY_ADDRESS_VERSION",
					"000000");

			String version = "0";
			NodeList nList = result == null ? null : result.getElementsByTagName("dongcode");

			for (int i = 0; nList != null && i < nList.getLength(); i++) {
				Element dongCodeElem = (Element)nList.item(i);
				Element versionElem = (Element)dongCodeElem.getElementsByTagName("version").item
						(0);
				// Reads the version element's first child node, the text that normalize left in
				// one piece.
				version = versionElem.getChildNodes().item(0).getNodeValue();
			}

			// Both strings must hold only decimal digits; Integer.parseInt drops leading zeros, so
			// "000123" and "123" compare equal.
			int curVerNum = Integer.parseInt(currentVersion);
			int verNum = Integer.parseInt(version);

			if(curVerNum < verNum) {
				// Cleared before the download starts, so a finishing dictionary update does not
				// navigate away in the middle of it.
				setNavigateAllowed(false);
				// The keyword is set back to "" when the download ends, fails or is cancelled.
				CommonUtil.setKeyword("addressStart");
				// Passes the remote version string as it was read, leading zeros included, since
				// it names the file to download.
				new AddressDbDownloadTask().execute(new String[]{version});
			}
			else {
				// Already up to date: leaves after 1500 ms unless a dictionary update is pending,
				// whose end then navigates, as after the address download.
				if(getUpdateDone()) {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						DictionaryLoader.getInstance(getApplicationContext());
						Intent intent = new Intent(SplashActivity.this, MainActivity.class);
						SplashActivity.this.startActivity(intent);
						SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						SplashActivity.this.finish();
					}},1500);
				}
	    	}

	        super.onPostExecute(result);
		}
	}


	/**
	 * Downloads the address database for one version into the address folder. It then copies the
	 * file over the live database file and records the version. All of this happens in the
	 * background method; the navigation is posted to the UI thread.
	 */
	private class AddressDbDownloadTask extends AsyncTask {
        /**
         * Shown in onPreExecute and null when showing failed; the success path, the IOException
         * path and onCancelled each close it and set it back to null.
         */
        public ProgressDialog progressDialog = null;

		@Override
		protected Object doInBackground(Object[] params) {
			// Same cast as in VersionCheckTask: execute received a String[] holding the version.
			return downloadDatabase((String[]) params);
		}

		protected String downloadDatabase(String... versions) {
			InputStream input = null;
			OutputStream output = null;
			DataInputStream dis = null;
			try {
				String encodedPath = null;
				// Copy buffer for the network stream.
				byte[] buffer = new byte[1024];

				// The version fills the %s of the download address. For example, "000150" gives a
				// URL ending in 000150.db.
				encodedPath = String.format(LandApi.getServer() + "/web/api/app/sgg/%s.db", versions[0]);

				URL url = new URL(encodedPath);

				// A missing file on the server or a network failure throws IOException here and
				// ends in the catch below.
				input = url.openStream();
				dis = new DataInputStream(input);

				int length;
				// getFilesDir().getParentFile() is the app's data folder, so downloads go to an
				// "address" folder beside "files".
				File localDbFolder = new File(getFilesDir().getParentFile(), "address");

				if(!localDbFolder.exists()) {
					localDbFolder.mkdirs();
				}

				// Named after the version, for example 000150.db; a file of that name left by an
				// earlier attempt is truncated and written over.
				output = new FileOutputStream(new File(localDbFolder, versions[0]+".db"));

				// Copies up to 1024 bytes per pass until read reports the end of the stream.
				while((length = dis.read(buffer))>0) {
					output.write(buffer, 0, length);
				}
				// The live database file that onCreate opened.
				File f = getDatabasePath("address.db");

				if(!f.exists()) {
					f.createNewFile();
				}

				// This is the same file that copyDatabaseFromAssets fills, so the downloaded
				// database replaces the bundled copy in place.
				if (!copyFile(new File(localDbFolder, versions[0]+".db"), f.getAbsolutePath())) {
					// A false result goes to the same catch as a network failure, so the version
					// is not saved.
					throw new IOException("address database not copied");
				}
				// Reached only when the download and the copy finished without an IOException. An
				// interrupted download or copy keeps the old stored version, so the next launch
				// compares again and retries.
				CommonUtil.saveProperty("KEY_ADDRESS_VERSION", versions[0]);
				// Set back to true, so a dictionary update still running may navigate when its
				// 6001 reply arrives.
				setNavigateAllowed(true);
				CommonUtil.setKeyword("");
				if (progressDialog != null) progressDialog.dismiss();
				progressDialog = null;
				// If a dictionary update is still pending, its 6001 reply or the decline button
				// navigates instead.
				if(getUpdateDone()) {
					// This code runs on the worker thread, so the Handler is tied to the main
					// looper and the navigation runs on the UI thread.
					new Handler(getMainLooper()).postDelayed(new Runnable(){
						@Override
						public void run() {
							DictionaryLoader.getInstance(getApplicationContext());
							Intent intent = new Intent(SplashActivity.this,
									MainActivity.class);
							SplashActivity.this.startActivity(intent);
							SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
							SplashActivity.this.finish();
						}},1500);
				}
			} catch (IOException e) {
				e.printStackTrace();

				Log.e("Error: ", e.getMessage());
				// A failed download still leaves the splash screen after 1500 ms when no
				// dictionary update is pending; the stored version is unchanged.
				if(getUpdateDone()) {
					new Handler(getMainLooper()).postDelayed(new Runnable(){
						@Override
						public void run() {
							DictionaryLoader.getInstance(getApplicationContext());
							Intent intent = new Intent(SplashActivity.this,
									MainActivity.class);
							SplashActivity.this.startActivity(intent);
							SplashActivity.this.overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
							SplashActivity.this.finish();
						}},1500);
				}
				CommonUtil.setKeyword("");
				if (progressDialog != null) progressDialog.dismiss();
				progressDialog = null;
			} finally {
				// each stream is closed on its own so one failed close does not skip the others
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
			}

			// onPostExecute is not overridden here, so the returned value is not used.
			return null;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the download. The dialog uses the activity from
			// getAppContext; if showing it fails, for example when that window is already gone,
			// the dialog is dropped and the download goes on without it.
			progressDialog = new ProgressDialog(getAppContext());
			progressDialog.setMessage("주소 업데이트 중");
			try {
				progressDialog.show();
			}
			catch(IllegalArgumentException e) {
				progressDialog = null;
			}
			catch(android.view.WindowManager.BadTokenException e) {
				progressDialog = null;
			}
			catch(Exception e) {
				progressDialog = null;
			}

			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			try {
				CommonUtil.setKeyword("");
				progressDialog.cancel();
				progressDialog = null;
			}
			catch(IllegalArgumentException e) {
				progressDialog = null;
			}
			catch(android.view.WindowManager.BadTokenException e) {
				progressDialog = null;
			}
			catch(Exception e) {
				progressDialog = null;
			}
		}

		/**
		 * Overwrites path with the contents of src. Returns false when src is null or missing, or
		 * when the copy fails.
		 */
		private boolean copyFile(File src, String path) {

			if (src != null && src.exists()) {
				try {
					FileInputStream fis = new FileInputStream(src);
					// Opening the path truncates the existing database file before the new bytes
					// are written.
					FileOutputStream newfos = new FileOutputStream(path);
					int readcount = 0;
					byte[] buffer = new byte[1024];

					// Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte
					// file is written as 1024, 1024 and 452 bytes.
					while ((readcount = fis.read(buffer, 0, 1024)) != -1) {
						newfos.write(buffer, 0, readcount);
					}

					newfos.close();
					fis.close();
				} catch (IOException e) {
					return false;
				}
				return true;
			}

			return false;
		}
	}
}
