/*
 * Shows a term dictionary inside one content layout that holds one of three reusable views at a
 * time: a keyboard view (mode 0), a dictionary web view showing an entry (mode 1) or a tree view
 * (mode 2). showContent swaps between them. The keyboard and tree views get a Handler and post
 * messages that pick the next mode. The on-screen back button and the hardware back key share the
 * same back logic, which depends on currentMode and entryShown. A slide-in menu panel opens other
 * screens and hides itself, and its land-number item first checks notification and phone-state
 * permissions.
 */
package com.syletia.LandUseControlSystem.tablet;

import util.DictionaryWebView;
import util.KoreanKeyboardView;
import util.LandTreeView;

import region.TermEntry;

import android.Manifest;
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

import androidx.core.app.NotificationManagerCompat;

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.R;
import region.LandApi;

public class TermDictionarytabletActivity extends BaseActivity {
	private View.OnClickListener clickListener;
	/**
	 * Starts at -1 so the first showContent(0, null) in onCreate differs from it and attaches the
	 * keyboard; after that it holds 0, 1 or 2.
	 */
	private int currentMode = -1;
	/**
	 * Created in onCreate before the keyboard and tree views, because both constructors receive
	 * it.
	 */
	private Handler handler = null;
	private ImageButton backButton, menuToggleButton, homeButton, processGuideButton1, processGuideButton2,
			termDictionaryButton, guideBookButton, gosiListButton, petitionButton, landNumberButton, settingsButton;

	/**
	 * The three content views are each created once in onCreate and kept, so showContent only
	 * detaches and re-attaches them instead of rebuilding them.
	 */
	private KoreanKeyboardView keyboardView;
	private DictionaryWebView dictionaryWebView;
	private LandTreeView landTreeView;
	private LinearLayout contentLayout;
	private TextView titleView;
	/**
	 * Set only by handler message 103 and cleared only when back leaves the web view history.
	 * While it is true, back leads to the tree view rather than the keyboard.
	 */
	private boolean entryShown = false;
  private View menuPanel;

	private void initClickListener() {
		// One listener serves every button and picks the branch by comparing view identity. The
		// button fields must be assigned before any click, which onCreate does before registering
		// it.
		this.clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == backButton) {
					// An entry opened with entryShown steps back in the web view history first and
					// returns to the tree once goBack() reports false, as onKeyDown does.
					if (TermDictionarytabletActivity.this.entryShown) {
						// If the web view reports an image, back reloads it and clears the flag
						// instead of moving through history; the entry stays open.
						if (TermDictionarytabletActivity.this.dictionaryWebView.isImage()) {
							TermDictionarytabletActivity.this.dictionaryWebView.reload();
							TermDictionarytabletActivity.this.dictionaryWebView.setIsImage(false);
							return;
						} else {
							if (!TermDictionarytabletActivity.this.dictionaryWebView.goBack()) {
								showContent(2, null);
								TermDictionarytabletActivity.this.entryShown = false;
							}
							return;
						}
					}
					// Reached only when no entry is open through message 103. Mode 0 closes the
					// activity, mode 1 steps back through web history and falls back to the
					// keyboard, and mode 2 returns to the keyboard.
					switch (currentMode) {
					case 0:
						TermDictionarytabletActivity.this.finish();
						break;
					case 1:
						if (TermDictionarytabletActivity.this.dictionaryWebView.isImage()) {
							TermDictionarytabletActivity.this.dictionaryWebView.reload();
							TermDictionarytabletActivity.this.dictionaryWebView.setIsImage(false);
							return;
						}
						if (!TermDictionarytabletActivity.this.dictionaryWebView.goBack()) {
							showContent(0, null);
							return;
						}
						// goBack() returned true, so the web view has moved to its previous page
						// and the mode stays 1.
						break;
					case 2:
						showContent(0, null);
						break;
					}
				} else if (v == homeButton) {
					// Home starts the main screen and finishes this activity, unlike the menu
					// items, which leave this activity on the stack and only hide the panel.
					Intent intent = new Intent(context, MainActivity.class);
					startActivity(intent);
					finish();
				} else if (v == processGuideButton1) {
					Intent intent = new Intent(context, ProcessGuidetabletActivity.class);
					// The two process-guide buttons open the same activity, and only the "type"
					// extra tells them apart.
					intent.putExtra("type", "type1");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);
				} else if (v == processGuideButton2) {
					Intent intent = new Intent(context, ProcessGuidetabletActivity.class);
					intent.putExtra("type", "type2");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);
					return;
				} else if (v == termDictionaryButton) {
					// 이미 용어사전 화면이므로 동작 없음
				} else if (v == guideBookButton) {
					Intent intent = new Intent(context, EasyWebtabletActivity.class);
					intent.putExtra("title", "쉬운 규제안내서");
					// The page URL is the server base from LandApi.getServer() plus a fixed path,
					// with mobile_yn=Y in the query.
					intent.putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);
					return;
				} else if (v == gosiListButton) {
					Intent intent = new Intent(context, EasyWebtabletActivity.class);
					intent.putExtra("title", "고시정보 열람");
					intent.putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);

					return;
				} else if (v == petitionButton) {
					Intent intent = new Intent(context, EasyWebtabletActivity.class);
					intent.putExtra("title", "주민의견청취공람");
					intent.putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);
					return;
				} else if (v == landNumberButton) {
          // On API 33 and above, notifications are checked first, and phone-state permission is
          // checked only once notifications are enabled.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);
            // 알림 권한이 허용되지 않았다면
            if (!compat.areNotificationsEnabled()) {
              // Alert Dialog 를 이용하여, 권한 설정 페이지로 이동할 수 있도록 유도한다.
              new AlertDialog.Builder(TermDictionarytabletActivity.this)
                  .setTitle("권한 설정")
                  .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                  .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                    // Opens this app's details page in system settings. If no activity handles
                    // that action, it falls back to the general application list.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // 권한 설정 페이지로 이동할 수 있도록 한다.
                      try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                      } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                      }
                    }
                  })
                  .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                  })
                  .create()
                  .show();
            } else {
              // Inside the API 33 branch this version check always passes, so the phone-state
              // check decides whether the land-number screen opens.
              if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                  new AlertDialog.Builder(TermDictionarytabletActivity.this)
                      .setTitle("권한 설정")
                      .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                      .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          // 권한 설정 페이지로 이동할 수 있도록 한다.
                          try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                          } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                          }
                        }
                      })
                      .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                      })
                      .create()
                      .show();
                } else {
                  // Both permission checks passed, so the land-number screen opens and the menu
                  // panel closes.
                  Intent intent = new Intent(context, InterestLandNumbertabletActivity.class);
                  startActivity(intent);
                  menuPanel.setVisibility(View.GONE);
                  return;
                }
              }
            }
          }
          else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On API 23 to 32, only READ_PHONE_STATE is checked at runtime, and a denial shows the
            // same settings dialog.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
              new AlertDialog.Builder(TermDictionarytabletActivity.this)
                  .setTitle("권한 설정")
                  .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                  .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // 권한 설정 페이지로 이동할 수 있도록 한다.
                      try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                      } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                      }
                    }
                  })
                  .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                  })
                  .create()
                  .show();
            } else {
              Intent intent = new Intent(context, InterestLandNumbertabletActivity.class);
              startActivity(intent);
              menuPanel.setVisibility(View.GONE);
              return;
            }
          }
					else {
						// Below API 23, permissions are granted at install time, so the
						// land-number screen opens without any check.
						Intent intent = new Intent(context, InterestLandNumbertabletActivity.class);
						startActivity(intent);
						menuPanel.setVisibility(View.GONE);
						return;
					}
				} else if (v == settingsButton) {
					Intent intent = new Intent(context, SettingActivity_pad.class);
					startActivity(intent);
					menuPanel.setVisibility(View.GONE);
					return;
				}else if (v == menuToggleButton) {
          // Any state other than GONE, including INVISIBLE, is treated as open and becomes GONE.
          if(menuPanel.getVisibility() == View.GONE)	menuPanel.setVisibility(View.VISIBLE);
          else menuPanel.setVisibility(View.GONE);
        }
			}
		};
	}

	/**
	 * Does nothing when mode equals currentMode, so a second entry posted while already in mode 1
	 * is not loaded. With mode 1 and a null entry, currentMode still becomes 1 while the attached
	 * view stays the same.
	 */
	private void showContent(int mode, TermEntry entry) {
		if (this.currentMode != mode) {
			this.currentMode = mode;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			switch (mode) {
			case 0:
				// Detaching both other views before adding one keeps exactly one of the three as a
				// child. Removing a view that is not attached leaves the layout unchanged.
				this.contentLayout.removeView(this.dictionaryWebView);
				this.contentLayout.removeView(this.landTreeView);
				this.contentLayout.addView(this.keyboardView, lp);
				return;
			case 1:
				if (entry != null) {
					this.contentLayout.removeView(this.keyboardView);
					this.contentLayout.removeView(this.landTreeView);
					// The entry is loaded into the web view before it is attached.
					this.dictionaryWebView.loadEntry(entry, false);
					this.contentLayout.addView(this.dictionaryWebView, lp);
					return;
				}
				return;
			case 2:
				this.contentLayout.removeView(this.keyboardView);
				this.contentLayout.removeView(this.dictionaryWebView);
				this.contentLayout.addView(this.landTreeView, lp);
				return;

			default:
				return;
			}
		}
	}

  /**
   * Hides the menu panel. It is public and takes a View, the signature a layout click handler
   * needs.
   */
  public void menubackClick(View view) { menuPanel.setVisibility(View.GONE); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dictionary_view_layout);

		// Created with no looper argument on the UI thread in onCreate, so messages run on that
		// thread. Both 101 and 103 cast msg.obj to TermEntry and show it. For example, a 103
		// message moves to mode 1 and sets entryShown, so a later back that finds no web history
		// returns to mode 2.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				TermEntry entry = null;
				switch(msg.what){
					case 101:
					case 103:
						entry = (TermEntry) msg.obj;
						showContent(1, entry);
						if(msg.what == 103){
							TermDictionarytabletActivity.this.entryShown = true;
						}
						break;
					// Message 102 shows the tree view without changing entryShown.
					case 102:
						showContent(2, null);
						break;
				}
			}
		};

    // The back and menu-toggle buttons and the title are looked up inside the header layout, while
    // the menu buttons are looked up across the whole content view.
    LinearLayout dictionaryHead = (LinearLayout) findViewById(R.id.dictionaryHead);
		backButton = (ImageButton) dictionaryHead.findViewById(R.id.backButton);
		menuToggleButton = (ImageButton) dictionaryHead.findViewById(R.id.menuToggleButton);
		titleView = (TextView) dictionaryHead.findViewById(R.id.pageTitle);

		homeButton = (ImageButton) findViewById(R.id.home);
		processGuideButton1 = (ImageButton) findViewById(R.id.delegationGuide1);
		processGuideButton2 = (ImageButton) findViewById(R.id.delegationGuide2);
		termDictionaryButton = (ImageButton) findViewById(R.id.termDictionary);
		guideBookButton = (ImageButton) findViewById(R.id.guideBook);
		gosiListButton = (ImageButton) findViewById(R.id.gosiInfo);
		petitionButton = (ImageButton) findViewById(R.id.petition);
		landNumberButton = (ImageButton) findViewById(R.id.landNumber);
		settingsButton = (ImageButton) findViewById(R.id.menuButton);
		menuPanel = findViewById(R.id.menuPanel);


		// Must run before the setOnClickListener calls; otherwise they would register a null
		// listener.
		initClickListener();

		backButton.setOnClickListener(clickListener);
		menuToggleButton.setOnClickListener(clickListener);

		homeButton.setOnClickListener(clickListener);
		processGuideButton1.setOnClickListener(clickListener);
		processGuideButton2.setOnClickListener(clickListener);
		termDictionaryButton.setOnClickListener(clickListener);
		guideBookButton.setOnClickListener(clickListener);
		gosiListButton.setOnClickListener(clickListener);
		petitionButton.setOnClickListener(clickListener);
		landNumberButton.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);

		titleView.setText("용어사전");

		contentLayout = (LinearLayout) findViewById(R.id.contentView);
		// Both views keep this handler to post messages 101, 102 or 103 back to this activity.
		this.keyboardView = new KoreanKeyboardView(context, handler);
		this.dictionaryWebView = new DictionaryWebView(this);
		this.landTreeView = new LandTreeView(context, this, handler);

		// Attaches the keyboard as the starting view, because currentMode is still -1.
		showContent(0, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back-button logic. Cases handled here return false without calling super, so
		// the default back handling in super is skipped. Mode 0 finishes and then still falls
		// through to super.onKeyDown, as do any mode outside 0 to 2 and every other key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.entryShown) {
				if(this.dictionaryWebView.isImage()){
					this.dictionaryWebView.reload();
					this.dictionaryWebView.setIsImage(false);
				}else{
					if(!this.dictionaryWebView.goBack()){
						showContent(2, null);
						this.entryShown = false;
					}
				}
				// An open entry only steps back in the web view or returns to the tree, and the
				// activity stays open.
				return false;
			}
			switch(this.currentMode){
			case 0:
				finish();
				break;
			case 1:
				if(this.dictionaryWebView.isImage()){
					this.dictionaryWebView.reload();
					this.dictionaryWebView.setIsImage(false);
				}else{
					if(!this.dictionaryWebView.goBack()){
						showContent(0,null);
					}
				}
				return false;
			case 2:
				showContent(0, null);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

  /**
   * Only delegates to the superclass; no view state is refreshed on resume.
   */
  @Override
  protected void onResume() {
    super.onResume();
  }
}
