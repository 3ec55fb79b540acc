/*
 * Hosts the term dictionary screen. Three content views are swapped in and out of contentLayout: a
 * search view, a web detail view and a tree view. A slide-out menu launches other screens. The
 * search and tree views receive the Handler created in onCreate and post messages to it; the
 * handler calls showView, which attaches one view and records it in currentState. The header back
 * button and the hardware back key both walk back through the detail view's image state and page
 * history, then return to the tree or the search view depending on backPending. backPending is set
 * when the detail view was opened from the tree.
 */
package com.syletia.LandUseControlSystem;

import util.DictionaryWebView;
import util.KoreanKeyboardView;
import util.LandTreeView;

import region.TermEntry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import region.LandApi;

public class TermDictionaryActivity extends BaseActivity {

	private LinearLayout contentLayout;
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton menuButton;
	private ImageButton mapButton;
	private ImageButton processGuideType1Button;
	private ImageButton processGuideType3Button;
	private ImageButton termDictionaryButton;
	private ImageButton legalGuideButton;
	private ImageButton publicNoticeButton;
	private ImageButton objectionButton;
	private ImageButton interestLandButton;
	private ImageButton settingsButton;
	private View menuPanel;
	/**
	 * One listener is shared by the header and menu buttons and dispatches on the identity of the
	 * clicked view.
	 */
	private View.OnClickListener clickListener;

	private KoreanKeyboardView mainView;
	private DictionaryWebView detailView;
	private LandTreeView treeView;
	/**
	 * Starts at -1 so that the first showView(VIEW_DICTIONARY_MAIN) call in onCreate is not
	 * skipped by the same-state guard.
	 */
	private int currentState = -1;

	/**
	 * View indexes understood by showView; the MESSAGE_ constants below are Message.what codes
	 * handled by the handler.
	 */
	final static int VIEW_DICTIONARY_MAIN = 0;
	final static int VIEW_DICTIONARY_DETAIL = 1;
	final static int VIEW_DICTIONARY_TREE = 2;
	final static int MESSAGE_GOTO_DETAIL = 101;
	final static int MESSAGE_GOTO_TREE = 102;
	final static int MESSAGE_GOTO_DETAIL_FROM_TREE = 103;

	private Handler handler = null;
	/**
	 * True while the detail view was reached from the tree; cleared once back navigation returns
	 * to the tree.
	 */
	private boolean backPending = false;

	/**
	 * Must run before onCreate assigns clickListener to the buttons; otherwise each button would
	 * get null.
	 */
	private void initClickListeners() {
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == backButton) {
					// After a detail page opened from the tree, the header back button leaves the
					// image state, or steps back in the page history and returns to the tree once
					// goBack() reports false.
					if (backPending) {
						if (detailView.isImage()) {
							detailView.reload();
							detailView.setIsImage(false);
						} else if (!detailView.goBack()) {
							showView(VIEW_DICTIONARY_TREE, null);
							backPending = false;
						}
					} else {
						// Without backPending: the search view closes the activity, the detail
						// view falls back to the search view once its history is used up, and the
						// tree goes to the search view.
						if (currentState == VIEW_DICTIONARY_MAIN) {
							finish();
						} else if (currentState == VIEW_DICTIONARY_DETAIL) {
							if (detailView.isImage()) {
								detailView.reload();
								detailView.setIsImage(false);
							} else {
								if (!detailView.goBack()) {
									showView(VIEW_DICTIONARY_MAIN, null);
								}
							}
						} else if (currentState == VIEW_DICTIONARY_TREE) {
							showView(VIEW_DICTIONARY_MAIN, null);
						}
					}
				} else if (v == mapButton) {

					Intent intent = new Intent(context, MapServiceActivity.class);
					intent.putExtra("mn", "TermDictionaryActivity");
					startActivity(intent);
					// The map screen replaces this activity; the other menu items keep it on the
					// back stack and only hide the panel.
					finish();

				} else if (v == processGuideType1Button) {

					Intent intent = new Intent(context, ProcessGuideActivity.class);
					intent.putExtra("type", "type1");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);

				} else if (v == processGuideType3Button) {

					Intent intent = new Intent(context, ProcessGuideActivity.class);
					intent.putExtra("type", "type3");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);

				} else if (v == termDictionaryButton) {

					// Starts another instance of this same activity on top of the current one.
					Intent intent = new Intent(context, TermDictionaryActivity.class);
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);

				} else if (v == legalGuideButton) {

					Intent intent = new Intent(context, EasyWebActivity.class);
					intent.putExtra("title", "쉬운 규제안내서");
					// Each web menu item opens EasyWebActivity with a title and a page URL built
					// on LandApi.getServer().
					intent.putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);

				} else if (v == publicNoticeButton) {

					Intent intent = new Intent(context, EasyWebActivity.class);
					intent.putExtra("title", "고시정보 열람");
					intent.putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);

				} else if (v == objectionButton) {

					Intent intent = new Intent(context, EasyWebActivity.class);
					intent.putExtra("title", "주민의견청취공람");
					intent.putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);

				} else if (v == interestLandButton) {

					// On API 33 and above, notifications must be enabled first. After that, the
					// READ_PHONE_STATE check used for lower versions also applies, and
					// InterestLandNumberActivity opens only when both pass.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						boolean isNotify = NotificationManagerCompat.from(context).areNotificationsEnabled();
						if (!isNotify) {//권한이 없는 경우

							AlertDialog.Builder alertDialog = new AlertDialog.Builder(TermDictionaryActivity.this);

							// 다이얼로그 제목
							alertDialog.setTitle("권한 설정");

							// 다이얼로그 메세지
							alertDialog.setMessage("권한 거절로 인해 일부기능이 제한됩니다.");

							alertDialog.setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									try {
										// Opens this app's details page in system settings. If no
										// activity handles that intent, it falls back to the
										// general application list.
										Intent appDetail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
										startActivity(appDetail);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
										Intent appDetail = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
										startActivity(appDetail);
									}
								}
							});

							alertDialog.setNegativeButton("취소하기", new DialogInterface.OnClickListener() {

								// The cancel button has no action of its own; the dialog simply
								// closes.
								public void onClick(DialogInterface dialog, int which) {
								}
							});

							AlertDialog alert = alertDialog.create();
							alert.show();
						}else{//권한이 있는 경우
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
								// The condition is true exactly when READ_PHONE_STATE has not been
								// granted.
								if ((checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ) ) {

									AlertDialog.Builder alertDialog = new AlertDialog.Builder(TermDictionaryActivity.this);

									// 다이얼로그 제목
									alertDialog.setTitle("권한 설정");

									// 다이얼로그 메세지
									alertDialog.setMessage("권한 거절로 인해 일부기능이 제한됩니다.");

									alertDialog.setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											try {
												Intent appDetail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
												startActivity(appDetail);
											} catch (ActivityNotFoundException e) {
												e.printStackTrace();
												Intent appDetail = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
												startActivity(appDetail);
											}
										}
									});

									alertDialog.setNegativeButton("취소하기", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
										}
									});

									AlertDialog alert = alertDialog.create();
									alert.show();
								}else{
									Intent intent = new Intent(context, InterestLandNumberActivity.class);
									startActivity(intent);
									menuPanel.setVisibility(View.GONE);
								}
							}else{
								Intent intent = new Intent(context, InterestLandNumberActivity.class);
								startActivity(intent);
								menuPanel.setVisibility(View.GONE);
							}
						}
					}else{//33 미만 버전
						// Below API 33, only the phone-state permission gates the interest-land
						// screen, and below API 23 nothing does.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if ((checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ) ) {

								AlertDialog.Builder alertDialog = new AlertDialog.Builder(TermDictionaryActivity.this);

								// 다이얼로그 제목
								alertDialog.setTitle("권한 설정");

								// 다이얼로그 메세지
								alertDialog.setMessage("권한 거절로 인해 일부기능이 제한됩니다.");

								alertDialog.setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										try {
											Intent appDetail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
											startActivity(appDetail);
										} catch (ActivityNotFoundException e) {
											e.printStackTrace();
											Intent appDetail = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
											startActivity(appDetail);
										}
									}
								});

								alertDialog.setNegativeButton("취소하기", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
									}
								});

								AlertDialog alert = alertDialog.create();
								alert.show();
							}else{
								Intent intent = new Intent(context, InterestLandNumberActivity.class);
								startActivity(intent);
								menuPanel.setVisibility(View.GONE);
							}
						}else{
							Intent intent = new Intent(context, InterestLandNumberActivity.class);
							startActivity(intent);
							menuPanel.setVisibility(View.GONE);
						}
					}

				} else if (v == settingsButton) {

					Intent intent = new Intent(context, SettingActivity.class);
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);

				} else if (v == menuButton) {
					// Toggles the menu panel between shown and gone.
					if (menuPanel.getVisibility() == View.GONE) {
						menuPanel.setVisibility(View.VISIBLE);
					} else {
						menuPanel.setVisibility(View.GONE);
					}
				}
			}
		};
	}

	/**
	 * Returns at once when the requested view is already current. Without this, addView would be
	 * called for a child that is already attached, which the framework rejects.
	 */
	private void showView(int index, TermEntry entry) {
		if (currentState == index)
			return;

		currentState = index;
		// Fresh wrap-content parameters are built for each swap.
		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (index == VIEW_DICTIONARY_MAIN) {
			// Each branch removes the other two views before adding its own. Removing a view that
			// is not attached does nothing.
			contentLayout.removeView(detailView);
			contentLayout.removeView(treeView);
			contentLayout.addView(mainView, ps);
		} else if (index == VIEW_DICTIONARY_DETAIL) {
			// With a null entry nothing is swapped, yet currentState has already been set to
			// VIEW_DICTIONARY_DETAIL above.
			if (entry != null) {
				contentLayout.removeView(mainView);
				contentLayout.removeView(treeView);
				detailView.loadEntry(entry, false);
				contentLayout.addView(detailView, ps);
			}
		} else if (index == VIEW_DICTIONARY_TREE) {
			contentLayout.removeView(mainView);
			contentLayout.removeView(detailView);
			contentLayout.addView(treeView, ps);
		}

	}

	public void menubackClick(View v) {
		// Hides the menu panel without changing which content view is shown.
		this.menuPanel.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to be called before setContentView, otherwise the framework throws, and before
		// EdgeToEdge.enable, whose decor lookup makes Android 5 throw here too.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this);
		EdgeToEdge.enable(this);
		setContentView(R.layout.activity_dictionary_main);
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insetsCompat) -> {
			Insets systemBars = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insetsCompat;
		});
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insetsCompat) -> {
			Insets systemBars = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insetsCompat;
		});



		// Created on the main thread in onCreate, so messages posted by the child views are
		// handled on that thread. It must exist before mainView and treeView are constructed,
		// because both receive it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
					case MESSAGE_GOTO_DETAIL:
						TermEntry termEntry = (TermEntry) msg.obj;
						showView(VIEW_DICTIONARY_DETAIL, termEntry);
						break;
					case MESSAGE_GOTO_TREE:
						showView(VIEW_DICTIONARY_TREE, null);
						break;
					// Same view as MESSAGE_GOTO_DETAIL, but backPending is set after the swap so
					// back navigation later returns to the tree rather than the search view.
					case MESSAGE_GOTO_DETAIL_FROM_TREE:
						TermEntry entry = (TermEntry) msg.obj;
						showView(VIEW_DICTIONARY_DETAIL, entry);
						backPending = true;
						break;
				}
			}
		};

		LinearLayout header = (LinearLayout) findViewById(R.id.header);

		backButton = (ImageButton) header.findViewById(R.id.common_header_back);
		menuButton = (ImageButton) header.findViewById(R.id.common_header_option);
		titleView = (TextView) header.findViewById(R.id.common_header_title);

		mapButton = (ImageButton) findViewById(R.id.menu_map);
		processGuideType1Button = (ImageButton) findViewById(R.id.menu_process1);
		processGuideType3Button = (ImageButton) findViewById(R.id.menu_process2);
		termDictionaryButton = (ImageButton) findViewById(R.id.menu_dictionary);
		legalGuideButton = (ImageButton) findViewById(R.id.menu_guide);
		publicNoticeButton = (ImageButton) findViewById(R.id.menu_notice);
		objectionButton = (ImageButton) findViewById(R.id.menu_objection);
		interestLandButton = (ImageButton) findViewById(R.id.menu_interestland);
		settingsButton = (ImageButton) findViewById(R.id.menu_settings);

		menuPanel = (View) findViewById(R.id.panel_menu);

		initClickListeners();

		backButton.setOnClickListener(clickListener);
		menuButton.setOnClickListener(clickListener);
		mapButton.setOnClickListener(clickListener);
		processGuideType1Button.setOnClickListener(clickListener);
		processGuideType3Button.setOnClickListener(clickListener);
		termDictionaryButton.setOnClickListener(clickListener);
		legalGuideButton.setOnClickListener(clickListener);
		publicNoticeButton.setOnClickListener(clickListener);
		objectionButton.setOnClickListener(clickListener);
		interestLandButton.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);
		titleView.setText("용어사전");

		contentLayout = (LinearLayout) findViewById(R.id.main_content);

		// Only the search and tree views get the handler; the detail view is driven directly by
		// showView and the back handlers.
		mainView = new KoreanKeyboardView(context, handler);
		detailView = new DictionaryWebView(this);
		treeView = new LandTreeView(context, this, handler);

		// currentState is still -1 here, so this attaches the search view.
		showView(VIEW_DICTIONARY_MAIN, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPending) {
				if (detailView.isImage()) {
					detailView.reload();
					detailView.setIsImage(false);
				} else {
					// Like the header button, the hardware key first tries goBack() here and
					// returns to the tree only when goBack() reports false.
					if (!detailView.goBack()) {
						showView(VIEW_DICTIONARY_TREE, null);
						backPending = false;
					}
				}
				// Skipping super.onKeyDown keeps the default back action, closing the activity,
				// from running while the detail view is being unwound.
				return false;
			}

			if (currentState == VIEW_DICTIONARY_MAIN) {
				// At the search view, the activity finishes and execution then falls through to
				// super.onKeyDown.
				finish();
			} else if (currentState == VIEW_DICTIONARY_TREE) {
				showView(VIEW_DICTIONARY_MAIN, null);
				return false;
			} else if (currentState == VIEW_DICTIONARY_DETAIL) {
				if (detailView.isImage()) {
					detailView.reload();
					detailView.setIsImage(false);
				} else {
					if (!detailView.goBack()) {
						showView(VIEW_DICTIONARY_MAIN, null);
					}
				}
				return false;
			}
		}

		// Keys other than back, and back from the search view, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Only the superclass behaviour runs on resume.
		super.onResume();


	}

}
