/*
 * Startup screen that picks the next screen after permissions, a dictionary version check and an
 * address-database version check. Tablets open SplashActivity, except models whose name contains
 * SHV-E310. Other devices open MapServiceActivity. On phones, onCreate copies the bundled
 * address.db into the databases directory, opens it, and then either asks for permissions in a
 * chain that ends in onRequestPermissionsResult or runs the checks inline. In the
 * checkDictionaryVersion path, the static flags launchPending and addressReady let the dictionary
 * reply and the address tasks decide which of them opens the next screen. VersionCheckTask
 * compares the server version with the stored one and, when the server's is newer, starts
 * AddressDownloadTask to replace the database.
 */
package com.syletia.LandUseControlSystem;

import region.DictionaryLoader;
import region.LandApi;
import com.syletia.LandUseControlSystem.tablet.SplashActivity;
import util.CommonUtil;

import android.app.AlertDialog;
import android.app.NotificationManager;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class mainActivity extends BaseActivity {

	/**
	 * Starts as the asset name; copyAddressDatabase replaces it with the absolute path of the
	 * database file it prepares.
	 */
	private static String dbName = "address.db"; //db문자열
	/**
	 * Handle opened in onCreate on the phone path, right after copyAddressDatabase has put the
	 * asset in place.
	 */
	private static SQLiteDatabase database;		// sqlite db 객체

	/**
	 * Written by VersionCheckTask on its background thread and handed to onPostExecute. It stays
	 * null if fetching or parsing fails, and onPostExecute treats that as no newer version.
	 */
	Document document = null;
	/**
	 * False while an address download is pending or running. AddressDownloadTask sets it back to
	 * true on success and on failure alike, so startup never waits on a failed download.
	 * checkDictionaryVersion resets it to false before its checks start.
	 */
	private static Boolean addressReady = true;
	/**
	 * True once the dictionary side is finished. VersionCheckTask (on phones) and
	 * AddressDownloadTask open the next screen only while it is true; otherwise they leave that to
	 * the dictionary reply.
	 */
	private static Boolean launchPending = true;

	/**
	 * Static accessors let the anonymous handlers and listeners read and change the shared flags.
	 */
	static Boolean getAddressReady() {return addressReady;}
	static Context getAppContext() {return appContext;}
	static Boolean isLaunchPending() {return launchPending;}
	static void setAddressReady(Boolean value) {addressReady = value;}
	static void setLaunchPending(Boolean value) {launchPending = value;}

	/**
	 * Set when onCreate asks for location permission. onCreate then returns early, and startup
	 * continues from onRequestPermissionsResult.
	 */
	private boolean permissionRequested;
	/**
	 * Per-instance guard read only by openMapService; calls that use startActivity directly bypass
	 * it.
	 */
	private boolean mapOpened;
	/**
	 * Replaced in onCreate with a handler that opens the next screen when it receives message
	 * 5000.
	 */
	private static Handler handler = new Handler();
	/**
	 * Set to this activity in onCreate and used as the Context for intents and for the address
	 * progress dialog.
	 */
	private static Context appContext;

	/**
	 * Clears every notification of the app, but only on API 23 and later; on older versions it
	 * does nothing.
	 */
	private void cancelNotifications() {
		final NotificationManager mgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (mgr != null) {
				mgr.cancelAll();
			}
		}
	}

	/**
	 * The dictionary and address checks each end by opening MapServiceActivity; it opens once.
	 */
	private void openMapService(Intent intent) {
		if (!mapOpened) {
			mapOpened = true;
			startActivity(intent);
		}
	}

	/**
	 * Runs once permissions are settled and CommonUtil.isEnabled() is true. It starts three
	 * requests side by side: the dictionary version query, the notice request for saved parcels,
	 * and VersionCheckTask for the address database. The dictionary reply and the address tasks
	 * then meet through launchPending and addressReady.
	 */
	private void checkDictionaryVersion() {

		// Once "Y" is stored, later launches skip the permission chain, because onCreate only asks
		// while the stored value is "N".
		CommonUtil.saveProperty("permission", "Y");
		// The dictionary and address checks below are both busy until they answer; the one that
		// ends last opens the next screen.
		launchPending = false;
		addressReady = false;

		// "9" is the version sent when no dictionary version has been stored yet.
		String dictVersion = CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "9");
		// The reply handler gets what 6000 with the download URL in obj, or what 6001 when a
		// download has finished.
		LandApi.requestCurrentVersion(dictVersion, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 6000: // 용어사전 버전 조회 결과
					final String countDownloadUrl = (String) msg.obj;
					String termUpdate = CommonUtil.getProperty("TermUpdate", "true");
					// With TermUpdate "true", which is the default, and a download URL, the user
					// is asked first. Otherwise the else branch downloads without asking. An empty
					// URL means there is no newer dictionary; the address check then opens the next
					// screen.
					if(termUpdate.equals("true") && !TextUtils.isEmpty(countDownloadUrl)) {
						// Stays false while the prompt is open, so the address tasks do not open
						// the next screen behind the dialog.
						launchPending = false;
						AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.this);
						builder.setMessage("새로운 버전의 용어사전이 있습니다. 다운로드 받으시겠습니까?").setCancelable(false)
						.setPositiveButton("승인", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								CommonUtil.saveProperty("first", "false");
								// This download handler opens the next screen itself on 6001,
								// without checking addressReady.
								LandApi.requestFileDownload(countDownloadUrl, new Handler() {
									@Override
									public void handleMessage(Message msg) {
										if (msg.what == 6001) {
											if(getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
												Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
												startActivity(intent);
												finish();
											} else {
												Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
												openMapService(intent);
											}
										}
									}}, mainActivity.this);
							}
						}).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								// Declining counts as the dictionary side being done. If the
								// address check has already finished, the next screen opens here;
								// otherwise the address task opens it when it ends.
								launchPending = true;
								dialog.cancel();
								CommonUtil.saveProperty("first", "false");
								if(getAddressReady()) {
									if(getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
										Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
										startActivity(intent);
										finish();
									} else {
										Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
										openMapService(intent);
									}
								}
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					} else if (!TextUtils.isEmpty(countDownloadUrl)) {
						// launchPending stays false in this branch, so the address tasks leave
						// opening the next screen to this download handler.
						LandApi.requestFileDownload(countDownloadUrl, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								if (msg.what == 6001) {
									if(getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
										Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
										startActivity(intent);
										finish();
									} else {
										Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
										openMapService(intent);
									}
								}
							}}, mainActivity.this);
					} else {
						launchPending = true;
						if (getAddressReady()) {
							openMapService(new Intent(mainActivity.getAppContext(), MapServiceActivity.class));
						}
					}
					break;
					// A finished download reported to the version handler loads the dictionary,
					// marks the dictionary side done and opens the next screen only if the address
					// side is already ready.
					case 6001: // 용어사전 다운로드 완료
						CommonUtil.logError("main RD_CUR_VERSION_DOWNLOAD_RESULT_CODE");
						DictionaryLoader.getInstance(appContext);
						launchPending = true;
						CommonUtil.saveProperty("first", "false");
						if (getAddressReady()) {
							if (getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
								Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
								startActivity(intent);
								finish();
							} else {
								Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
								openMapService(intent);
							}
						}
						break;
				}
				super.handleMessage(msg);
			}}, mainActivity.this);
		// Clears the flag that onCreate and onRequestPermissionsResult test with
		// CommonUtil.isEnabled, so these checks are not started again by those paths.
		CommonUtil.setEnabled(false);
		Cursor cursor = CommonUtil.getConcernList2(appContext);
		if (cursor != null && cursor.getCount() > 0) {
			// Collects each distinct root PNU once. For example, rows with roots A, A and B give
			// [A, B]. A row with any of the four columns null is dropped.
			List<String> rppnuList = new ArrayList();

			final int INDEX_ROOT_PNU = cursor.getColumnIndex("root_pnu");
			final int INDEX_PNU = cursor.getColumnIndex("pnu");
			final int INDEX_ROOT_ADDRESS = cursor.getColumnIndex("root_address");
			final int INDEX_ADDRESS = cursor.getColumnIndex("address");
			// The loop reads the current row before it moves, so it expects getConcernList2 to
			// return the cursor already on its first row.
			do {
				final String rootPnu = cursor.getString(INDEX_ROOT_PNU);
				final String pnu = cursor.getString(INDEX_PNU);
				final String rootAddress = cursor.getString(INDEX_ROOT_ADDRESS);
				final String address = cursor.getString(INDEX_ADDRESS);
				if (rootPnu == null) {
					// In a do-while, continue jumps to the condition, so moveToNext still runs and
					// skipped rows do not stall the loop.
					continue;
				}
				// 안전의 이유로 중복 필지에 대해서 필터링 (root 기준)
				if (pnu == null || rootAddress == null || address == null) {
					continue;
				}
				if (rppnuList.contains(rootPnu)) {
					continue;
				}
				rppnuList.add(rootPnu);
			} while (cursor.moveToNext());
			// The notice request gets a plain Handler, so nothing here reacts to its reply.
			LandApi.requestGosiInfo(rppnuList, new Handler(), mainActivity.this);
		}
		// Runs alongside the dictionary query. Whichever of the two finishes last, as tracked by
		// the flags, opens the next screen.
		VersionCheckTask ad = new VersionCheckTask();
		ad.execute(LandApi.getServer() + "/web/api/app/sgg/version.xml");
	}
		
	/**
	 * Copies the bundled address.db from assets into the app's databases directory when the
	 * existing file is smaller than the asset. A previously copied or downloaded database of equal
	 * or greater size is kept. An IOException is ignored and startup goes on with whatever file is
	 * there.
	 */
	public void copyAddressDatabase() {
		InputStream inputstream = null;
		FileOutputStream out = null;
		try {
			File databaseFile = getDatabasePath("address.db");
			File tmp_dir = databaseFile.getParentFile();
			// On first run this creates the databases directory, and createNewFile leaves an empty
			// file, so its length of 0 forces the copy below.
			tmp_dir.mkdir();
			databaseFile.createNewFile();
			dbName = databaseFile.getAbsolutePath();
			inputstream = getResources().getAssets().open("address.db", AssetManager.ACCESS_BUFFER);
			// The asset's available() count is taken as its full size for the size comparison and
			// the buffer.
			long filesize = inputstream.available();
			// For example, an asset of 5,000,000 bytes against a fresh 0-byte file is copied,
			// while a 6,000,000-byte downloaded database is left alone.
			if (databaseFile.length() < filesize) {
				databaseFile.delete();
				byte[] tempbyte = new byte[(int) filesize];
				inputstream.read(tempbyte);
				databaseFile.createNewFile();
				out = new FileOutputStream(databaseFile);
				out.write(tempbyte);
				out.close();
			}
		} catch (IOException e) {
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this);
		
		// Set first, because every handler and intent below goes through getAppContext.
		appContext = this;
		CommonUtil.startService(this);
		
		Log.d("main", "mainActivity");
		final boolean isTablet = getResources().getBoolean(R.bool.isTablet);
		// Tablets (except SHV-E310 models) go straight to SplashActivity; no database copy,
		// permission request or version check happens here.
		if(isTablet && !android.os.Build.MODEL.contains("SHV-E310")) {
			Intent intent = new Intent(appContext, SplashActivity.class);
			startActivity(intent);
			finish();
		} else {
			copyAddressDatabase();
			cancelNotifications();
		
			// This name resolves to databases/address.db, the same file copyAddressDatabase
			// prepares. The copy must therefore run before this open.
			database = this.openOrCreateDatabase("address.db", Context.MODE_PRIVATE, null);
			
			permissionRequested = false;
			setContentView(R.layout.splash);
	
			// "N" is the default until checkDictionaryVersion stores "Y", so only launches before
			// that reach the permission check.
			String permissionAllowed = CommonUtil.getProperty("permission", "N");
			if(permissionAllowed.equals("N")) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// If any of the five permissions is missing, only fine location is requested,
					// with code 1. onRequestPermissionsResult asks for the rest one at a time.
					if (ContextCompat.checkSelfPermission(mainActivity.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(mainActivity.this, android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(mainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(mainActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(mainActivity.this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
					) {

						// When a rationale is due, no request is made and permissionRequested
						// stays false, so startup continues below without waiting.
						if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
							ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
							permissionRequested = true;
						}
					}
				}
			}
			
			// A pending request leaves the checks to onRequestPermissionsResult, which runs them
			// after the last request in the chain.
			if (permissionRequested) {
				return;
			}
	
			// Opens the next screen when it receives what 5000, using the same tablet rule as
			// elsewhere.
			handler = new Handler() {
				@Override
				public void  handleMessage(Message msg) {
					if(msg.what == 5000) {
						if(isTablet && !android.os.Build.MODEL.contains("SHV-E310")) {
							Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
							startActivity(intent);
						}
					}
				}
			};
	
	
			// Unlike checkDictionaryVersion, this path does not reset the flags and does not start
			// VersionCheckTask, so the dictionary reply alone opens the next screen.
			if (CommonUtil.isEnabled()) {
	
	
				String dictVersion = CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "9");
				LandApi.requestCurrentVersion(dictVersion, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 6000: // 용어사전 버전 조회 결과
							final String countDownloadUrl = (String) msg.obj;
		
							// An empty or null URL means there is no newer dictionary, so the next
							// screen opens at once. This reply alone opens the next screen.
							if (!TextUtils.isEmpty(countDownloadUrl)) {
								// The prompt appears when TermUpdate is "true"; otherwise the next
								// screen opens without an update.
								if(CommonUtil.getProperty("TermUpdate", "true").equals("true")) {
									AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.this);
									builder.setMessage("용어사전 업데이트가 있습니다. 업데이트 하시겠습니까?").setCancelable(false)
									.setPositiveButton("승인", new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog, final int id) {
											LandApi.requestFileDownload(countDownloadUrl, new Handler() {
												@Override
												public void handleMessage(Message msg) {
													if (msg.what == 6001) {
														if(isTablet && !android.os.Build.MODEL.contains("SHV-E310")) {
															Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
															startActivity(intent);
															finish();
														} else {
															Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
															startActivity(intent);
														}
													}
												}}, mainActivity.this);
										}
									}).setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog, final int id) {
											dialog.cancel();
											startActivity(new Intent(appContext, MapServiceActivity.class));
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
									// "first" is saved as soon as the prompt is shown, before the
									// user answers.
									CommonUtil.saveProperty("first", "false");
								} else {
									startActivity(new Intent(appContext, MapServiceActivity.class));
								}
							} else {
								if(isTablet && !android.os.Build.MODEL.contains("SHV-E310")) {
									Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
									startActivity(intent);
									finish();
								} else {
									// On phones the dictionary is loaded before the map opens;
									// tablets leave for SplashActivity without this call.
									DictionaryLoader.getInstance(appContext);
									Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
									startActivity(intent);
								}
							}
							break;
						case 6001: // 용어사전 다운로드 완료
							DictionaryLoader.getInstance(appContext);
							launchPending = true;
							if (getAddressReady()) {
								if (isTablet && !android.os.Build.MODEL.contains("SHV-E310")) {
									Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
									startActivity(intent);
									finish();
								} else {
									Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
									startActivity(intent);
								}
							}
							break;
						}
						super.handleMessage(msg);
					}}, mainActivity.this);
				// Clears the gate, as in checkDictionaryVersion.
				CommonUtil.setEnabled(false);
				Cursor cursor = CommonUtil.getConcernList2(appContext);
				if (cursor != null && cursor.getCount() > 0) {
					List<String> rppnuList = new ArrayList();
	
					final int INDEX_ROOT_PNU = cursor.getColumnIndex("root_pnu");
					final int INDEX_PNU = cursor.getColumnIndex("pnu");
					final int INDEX_ROOT_ADDRESS = cursor.getColumnIndex("root_address");
					final int INDEX_ADDRESS = cursor.getColumnIndex("address");
					do {
						final String rootPnu = cursor.getString(INDEX_ROOT_PNU);
						final String pnu = cursor.getString(INDEX_PNU);
						final String rootAddress = cursor.getString(INDEX_ROOT_ADDRESS);
						final String address = cursor.getString(INDEX_ADDRESS);
						if (rootPnu == null) {
							continue;
						}
						// 안전의 이유로 중복 필지에 대해서 필터링 (root 기준)
						if (pnu == null || rootAddress == null || address == null) {
							continue;
						}
	
						if (rppnuList.contains(rootPnu)) {
							continue;
						}
						rppnuList.add(rootPnu);
					} while (cursor.moveToNext());
	
					// A plain Handler, as in the other requestGosiInfo calls: the dictionary reply
					// above opens the next screen, so it opens once and after any prompt.
					LandApi.requestGosiInfo(rppnuList, new Handler(), mainActivity.this);
				}
			} else {
				// With the gate cleared, no check runs and the next screen opens at once.
				if(isTablet && !android.os.Build.MODEL.contains("SHV-E310")) {
					Intent intent = new Intent(appContext, SplashActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(appContext, MapServiceActivity.class);
					startActivity(intent);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with CommonUtil.startService in onCreate. A tablet leaves the store open for
		// SplashActivity, which goes on using it until tablet MainActivity opens it again.
		if(!getResources().getBoolean(R.bool.isTablet) || android.os.Build.MODEL.contains("SHV-E310")) {
			CommonUtil.stopService();
		}
	}
	
	/**
	 * Every key press is routed to the empty onBackPressed and reported as handled, so keys, back
	 * included, do nothing on this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		onBackPressed();
		return true; // 이벤트를 발생시켰을 경우, onKeyDown이 호출되지 않게 하기 위해서 true return
	}

	/**
	 * Continues the chain started in onCreate: code 1 (fine location) leads to code 2 (phone
	 * state), and code 2 leads to code 3 (notifications). After code 3, startup resumes. It runs
	 * checkDictionaryVersion if CommonUtil.isEnabled(), or else opens the next screen if
	 * addressReady.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1:
			// A denied or cancelled request, where grantResults is empty, still moves on to the
			// next permission.
			if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 2);
			} else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 2);
			}
			break;
		case 2:
			if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 3);
			} else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 3);
			}
			break;
		case 3:
			// The rationale test does not change the outcome; either way startup resumes as
			// described for the chain.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.POST_NOTIFICATIONS)) {
				if (CommonUtil.isEnabled()) {
					checkDictionaryVersion();
				} else if (addressReady) {
					if (getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
						startActivity(new Intent(appContext, SplashActivity.class));
						finish();
					} else {
						startActivity(new Intent(appContext, MapServiceActivity.class));
					}
				}
			} else {
				if (CommonUtil.isEnabled()) {
					checkDictionaryVersion();
				} else if (addressReady) {
					if (getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
						startActivity(new Intent(appContext, SplashActivity.class));
						finish();
					} else {
						startActivity(new Intent(appContext, MapServiceActivity.class));
					}
				}
			}
			break;
		case 4:
			// Code 4 resumes startup in the same way whether or not the permission was granted.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.INTERNET)) {
					if (CommonUtil.isEnabled()) {
						checkDictionaryVersion();
					} else if (addressReady) {
						if (getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
							startActivity(new Intent(appContext, SplashActivity.class));
							finish();
						} else {
							startActivity(new Intent(appContext, MapServiceActivity.class));
						}
					}
				} else {
					if (CommonUtil.isEnabled()) {
						checkDictionaryVersion();
					} else if (addressReady) {
						if (getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
							startActivity(new Intent(appContext, SplashActivity.class));
							finish();
						} else {
							startActivity(new Intent(appContext, MapServiceActivity.class));
						}
					}
				}
			} else {
				if (CommonUtil.isEnabled()) {
					checkDictionaryVersion();
				} else if (addressReady) {
					if (getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
						startActivity(new Intent(appContext, SplashActivity.class));
						finish();
					} else {
						startActivity(new Intent(appContext, MapServiceActivity.class));
					}
				}
			}
			break;
		case 5:
			// Code 5 loads the dictionary and starts the address and notice checks without
			// querying the dictionary version. launchPending is not reset, so its current value
			// decides whether the address task opens the next screen.
			if (CommonUtil.isEnabled()) {
				CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "5");
				DictionaryLoader.getInstance(appContext);
				VersionCheckTask ad = new VersionCheckTask();
				ad.execute(LandApi.getServer() + "/web/api/app/sgg/version.xml");
				CommonUtil.setEnabled(false);
				Cursor cursor = CommonUtil.getConcernList2(appContext);
				if (cursor != null && cursor.getCount() > 0) {
					List<String> rppnuList = new ArrayList();

					final int INDEX_ROOT_PNU = cursor.getColumnIndex("root_pnu");
					final int INDEX_PNU = cursor.getColumnIndex("pnu");
					final int INDEX_ROOT_ADDRESS = cursor.getColumnIndex("root_address");
					final int INDEX_ADDRESS = cursor.getColumnIndex("address");
					do {
						final String rootPnu = cursor.getString(INDEX_ROOT_PNU);
						final String pnu = cursor.getString(INDEX_PNU);
						final String rootAddress = cursor.getString(INDEX_ROOT_ADDRESS);
						final String address = cursor.getString(INDEX_ADDRESS);
						if (rootPnu == null) {
							continue;
						}
						// 안전의 이유로 중복 필지에 대해서 필터링 (root 기준)
						if (pnu == null || rootAddress == null || address == null) {
							continue;
						}
						if (rppnuList.contains(rootPnu)) {
							continue;
						}
						rppnuList.add(rootPnu);
					} while (cursor.moveToNext());
					LandApi.requestGosiInfo(rppnuList, new Handler(), this);
				}
			}
			break;
		}
	}
	
	/**
	 * Left empty so that back presses, including those forwarded from onKeyDown, do nothing.
	 */
	@Override
    public void onBackPressed() {
		
    }
	
	/**
	 * Fetches the server's version XML in the background and, on the UI thread, decides whether a
	 * newer address database must be downloaded.
	 */
	private class VersionCheckTask extends AsyncTask<String,Void,Document> {

		@Override
		protected Document doInBackground(String... params) {

			try {
				URL url = new URL(params[0]);
	            
				Log.d("stream ",url.openStream().toString());
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance() ;
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            // The result goes to the outer document field. A failure leaves it unchanged and
	            // shows a toast through runOnUiThread, because doInBackground is off the UI
	            // thread.
	            document = db.parse(new InputSource(url.openStream()));
	            
	            // normalize merges adjacent text nodes, so onPostExecute can read the version as
	            // the first child of its element.
	            document.getDocumentElement().normalize();
			} catch (IOException e) {
				e.printStackTrace();
				runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error",Toast.LENGTH_SHORT).show());
			} catch (SAXException e1) {
				runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error",Toast.LENGTH_SHORT).show());
			} catch (ParserConfigurationException e1) {
				runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error",Toast.LENGTH_SHORT).show());
			}
            
            return document;
		}

		@Override
		protected void onPostExecute(Document doc) {
			// Versions are compared as integers, so leading zeros do not matter. A stored "000120"
			// against a server "000125" gives 120 < 125 and starts a download. Both values must
			// parse as int, or parseInt throws.
			String InternalVersion = CommonUtil.getProperty("KEY_ADDRESS_VERSION", "000000");
			String ExternalVersion = "";
			// Every dongcode entry is visited, but each one overwrites ExternalVersion. A list that
			// could not be read, or that names no version, counts as no newer version.
			NodeList nList= doc == null ? null : doc.getElementsByTagName("dongcode");
            for(int idx=0; nList != null && idx<nList.getLength(); idx++)  {
            	Element elem = (Element)nList.item(idx);
            	// Each dongcode element is expected to hold a version element whose first child is
            	// its text.
            	Element elem2 = (Element)(elem.getElementsByTagName("version")).item(0);
            	ExternalVersion = elem2.getChildNodes().item(0).getNodeValue();
            }
            if (ExternalVersion.length() > 0 && Integer.parseInt(InternalVersion) < Integer.parseInt(ExternalVersion)) {
            	// addressReady goes false and the keyword is set for the length of the download;
            	// AddressDownloadTask resets both.
            	addressReady = false;
            	CommonUtil.setKeyword("addressStart");
            	AddressDownloadTask task = new AddressDownloadTask();
            	task.execute(ExternalVersion);
            }
            else
            {
            	addressReady = true;
            	// Tablets open SplashActivity whatever launchPending is. Phones open the map only
            	// if the dictionary side is already done.
            	if(getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
            		Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
    				startActivity(intent);
    				finish();
            	} else if (launchPending) {
		            Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
					openMapService(intent);
            	}
            }
            super.onPostExecute(doc);
		}
	}

	/**
	 * Downloads the numbered address database into dataDir/address and copies it over
	 * databases/address.db. It then stores the new version and opens the next screen if the
	 * dictionary side is done. The progress dialog is shown in onPreExecute and dismissed at the
	 * end of doInBackground.
	 */
	private class AddressDownloadTask  extends AsyncTask<String, Integer, String> {
		public ProgressDialog progressDialog = null;
		
		@Override
		protected String doInBackground(String... params) {
			URL url;
			DataInputStream dis = null;
            InputStream input = null;
            FileOutputStream output = null;
            byte buf[] = new byte[1024];
            int iLength = 0;
            
			try {
				// params[0] is the server version. For "000125" the file fetched is
				// <server>/web/api/app/sgg/000125.db, saved under the same name.
				url = new URL(String.format(LandApi.getServer() + "/web/api/app/sgg/%s.db", params[0]));

				input = url.openStream();				
				dis = new DataInputStream(input);
				
				// The downloaded file stays in this folder under its version name after it is
				// copied.
				File f = new File(getApplicationInfo().dataDir, "address");
				if(!f.exists())
				{
					f.mkdirs();
				}				
				output = new FileOutputStream(new File(f, params[0] + ".db"));
				// Copies in 1 KB chunks until read reports the end of the stream.
				while((iLength = dis.read(buf)) > 0) {
					output.write(buf, 0, iLength);
				}
				
				File targetDB = getDatabasePath("address.db");
				if (!targetDB.exists()) {
					targetDB.createNewFile();
				}
				// A failed copy is turned into an IOException, so it takes the same path as a
				// failed download.
				if (!copyFile(new File(f, params[0] + ".db"), targetDB.getAbsolutePath())) {
					throw new IOException("address database not copied");
				}
				// The version is saved only after the download and the copy. A download or copy
				// that fails keeps the old version, so the next version check tries again.
				CommonUtil.saveProperty("KEY_ADDRESS_VERSION", params[0]);
				addressReady = true;
				CommonUtil.setKeyword("");
				if (progressDialog != null) progressDialog.dismiss();
				progressDialog = null;
				// Opens the next screen only if the dictionary side has finished; otherwise the
				// dictionary reply opens it.
				if(launchPending) {
					if(getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
						Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
						openMapService(intent);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("Error: " , e.getMessage());
				// Even on failure the address side is marked ready, so startup is not blocked. The
				// old version stays stored for the next check.
				addressReady = true;
				if(launchPending) {
					if(getResources().getBoolean(R.bool.isTablet) && !android.os.Build.MODEL.contains("SHV-E310")) {
						Intent intent = new Intent(mainActivity.getAppContext(), SplashActivity.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(mainActivity.getAppContext(), MapServiceActivity.class);
						openMapService(intent);
					}
				}
				CommonUtil.setKeyword("");
				if (progressDialog != null) progressDialog.dismiss();
				progressDialog = null;
			} finally {
				// Each stream is closed separately, so one failing close does not skip the others.
				if(input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if(dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
				if(output != null) {
					try {
						output.close();
					} catch (IOException e) {
					}
				}
			}
			
			// The result is not used; all follow-up work happens inside doInBackground.
			return null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			try {
				CommonUtil.setKeyword("");
				progressDialog.cancel();
				progressDialog = null;
			} catch (IllegalArgumentException ex) {
				progressDialog = null;
			} 
			catch (WindowManager.BadTokenException ex2) {
				progressDialog = null;
			} catch (Exception ex3) {
				progressDialog = null;
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(getAppContext());
			progressDialog.setMessage("주소 업데이트 중");
			try {
				progressDialog.show();
			} catch (IllegalArgumentException ex) {
				progressDialog = null;
			} 
			catch (WindowManager.BadTokenException ex2) {
				progressDialog = null;
			} catch (Exception ex3) {
				progressDialog = null;
			}
			super.onPreExecute();
		}
		
		/**
		 * Overwrites destination with the contents of source in 1 KB chunks, since
		 * FileOutputStream truncates an existing file. It returns true once the whole file has
		 * been read through.
		 */
		private boolean copyFile(final File source, final String destination) {
			if (source != null && source.exists()) {
				try {
					final FileInputStream fis = new FileInputStream(source);
					final FileOutputStream fos = new FileOutputStream(destination);
					final byte[] buffer = new byte[1024];
					int read = 0;
					while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
						fos.write(buffer, 0, read);
					}
					fos.close();
					fis.close();
	
				} 
				// 파일의 복사가 진행되는 도중에 문제가 발생한 경우
				catch (final IOException e) {
					return false;
				}
				return true;
			}
			// This returns false when the source is missing or null, or when the copy fails.
			return false;
		}
	}
}
