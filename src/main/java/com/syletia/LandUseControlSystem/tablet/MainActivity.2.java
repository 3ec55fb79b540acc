package com.syletia.LandUseControlSystem.tablet;

import region.LandApi;
import region.ParcelInfo;
import region.TermPair;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.ProcessSearchWhere_tablet;
import util.CommonUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
	private TextView addressLabel;
	private ImageButton clearInputButton;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private Button actionButton;
	private ImageButton layerButton;
	private TermPair addressHelper;
	private Button landModeButton;
	private ImageButton measureButton;
	private ImageButton distanceButton;
	private TermPair gpsHelper;
	private RelativeLayout panelLayout;
	private RelativeLayout dialogLayout;
	private TermPair formAdapter;
	private RelativeLayout errorLayout;
	private ImageButton favoriteButton;
	private TimerTask timerTask;
	private RelativeLayout mapLayerPanel;
	private ImageButton shareLinkButton;
	private RelativeLayout bookmarkLayout;
	private RelativeLayout contentLayout;
	private ImageButton homeButton;
	private ImageButton backButton;
	private TermPair searchHelper;
	private Button exportButton;
	private RelativeLayout overlayLayout;
	private EditText keywordEdit;
	private Button clearButton;
	private String addressText;
	private Button okButton;
	private Button submitButton;
	private ImageView mapImage;
	private String selectedAddress;
	private String selectedLandUse;
	private WebView guideWebView;
	private View emptyResultView;
	private Button printButton;
	private Button nextButton;
	private WebView detailWebView;
	private RelativeLayout clearSearchLayout;
	private WebView printWebView;
	private TextView bannerView;
	private View actionMenuView;
	private Button prevButton;
	private RelativeLayout emptyView;
	private TextView homeLabel;
	private TextView addressModeText;
	private ImageButton menuButton;
	private Button moreButton;
	private ImageButton closeButton;
	private View dividerView;
	private ImageButton refreshButton;
	private View headerView;
	private ImageButton infoButton;
	private EditText searchInput;
	private View footerView;
	private View shadowView;
	private RelativeLayout listPanel;
	private RelativeLayout headerLayout;
	private TextView areaText;
	private Button confirmDialogButton;
	private View dimView;
	private RelativeLayout footerLayout;
	private ListView itemList;
	private Button closeDialogButton;
	private Spinner sidoSpinner;
	private Spinner categorySpinner;
	private Button detailInfoButton;
	private TextView noticeText;
	private RelativeLayout menuLayout;
	private TextView subtitleText;
	private WebView noticeWebView;
	private RelativeLayout popupLayout;
	private ImageButton zoomResetButton;
	private RelativeLayout titleLayout;
	private ImageButton searchIconButton;
	protected MapScriptBridge bridge = new MapScriptBridge();
	private MapScriptBridge auxMapView = new MapScriptBridge();
	private int selectedIndex = 0;
	protected String pnuCode = "";
	private ArrayList bookmarkItems = null;
	private String searchKeyword = "";
	private List searchResults = new ArrayList<>();
	private List bookmarkResults = new ArrayList<>();
	private int pageIndex = 0;
	private ArrayList riRegions = null;
	private boolean filterFlag = false;
	private View.OnClickListener clickHandler = new View.OnClickListener() {
        // 뷰들 클릭 이벤트 관련 처리
		@Override
		public void onClick(View v) {
			// All view clicks on this screen come through this one listener, which matches the
			// clicked view by reference; a view has to be the same object this handler compares
			// against, or its click falls through every branch and does nothing.
			if(v == gpsButton) {
                // 현재 위치를 확인하기 위해서 GPS정보를 수신중입니다.
                CommonUtil.showToast(getAppContext(), "현재 위치를 확인하기 위해서 GPS정보를 수신중입니다.");
                if (gpsButton.isSelected()) {
                    gpsButton.setSelected(false);
                } else {
                    // Without either location permission, the click returns before any updates are
                    // requested.
                    if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    gpsButton.setSelected(true);
                    // Each provider gets its own listener so that both can be removed separately
                    // later.
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mCirclePointLocationListener);
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mCirclePointLocationListener2);
                }
				if(gpsButton.isSelected() == true) {
                    gpsButton.setSelected(false);
                    // Both listeners are removed, matching the two providers registered above.
                    mLocationManager.removeUpdates(mCirclePointLocationListener);
                    mLocationManager.removeUpdates(mCirclePointLocationListener2);
					String url = String.format("javascript:$.fn.GpsSearchMarkInfoClose();");
                    mapWebView.loadUrl(url);
				} else {
                    int permission = ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    if(permission != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.").setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // If the app-details settings screen can't be opened, the
                                    // general application settings list is opened as a fallback.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }catch (ActivityNotFoundException e){
                                    e.printStackTrace();
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).create().show();
                    }else{
                        //퍼미션을 수락한 상태
                        //현재 위치를 확인하기 위해서 GPS정보를 수신중입니다.
                        CommonUtil.showToast(getAppContext(), "현재 위치를 확인하기 위해서 GPS정보를 수신중입니다.");
                        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            gpsButton.setSelected(true);
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mCirclePointLocationListener);
                            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mCirclePointLocationListener2);
                            return;
                        }
                    }
                }
			} else if(v == sidoButton) {
                // Each press toggles the region spinner between shown and hidden.
                if(spinnerLayout.getVisibility() == View.GONE) {
                    spinnerLayout.setVisibility(View.VISIBLE);
                } else {
                    spinnerLayout.setVisibility(View.GONE);
                }
			} else if(v == detailView) {
                if(contentView.getVisibility() == View.GONE) {
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }
                // Opening or closing the content view also hides the region and result panels and
                // dismisses the keyboard.
                regionSelectPanel.setVisibility(View.GONE);
                resultPanel.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
			} else if(v == normalMapButton) {
                // The map type choice ("N" or "S") is saved so it persists, and the same letter is
                // passed to the page script.
                CommonUtil.setPreference("Map", "N");
                normalMapButton.setSelected(true);
                satelliteMapButton.setSelected(false);
                normalMapButton.setBackgroundResource(2131230990);
                satelliteMapButton.setBackgroundResource(2131230991);
                bridge.wv.loadUrl("javascript:$.fn.chageMapTypeId('N')");
			} else if(v == satelliteMapButton) {
                CommonUtil.setPreference("Map", "S");
                normalMapButton.setSelected(false);
                satelliteMapButton.setSelected(true);
                normalMapButton.setBackgroundResource(2131230989);
                satelliteMapButton.setBackgroundResource(2131230992);
                bridge.wv.loadUrl("javascript:$.fn.chageMapTypeId('S')");
			} else if(v == mapModeButton) {
                // In this mode neither the normal nor the satellite button stays selected.
                normalMapButton.setSelected(false);
                satelliteMapButton.setSelected(false);
                bridge.toggleMapType("GM");
			} else if(v == regionButton) {
                sidoView.setVisibility(View.VISIBLE);
                sidoView.setFocusable(true);
			} else if(v == cancelButton) {
                cancelButton.setSelected(true);
                confirmButton.setSelected(false);
                setSelectedCode("1");
			} else if(v == confirmButton) {
                cancelButton.setSelected(false);
                confirmButton.setSelected(true);
                setSelectedCode("2");
			} else if(v == filterLayout) {
                onCatButtonClicked();
			} else if(v == mapPanel) {
                onMapButtonClicked();
			} else if(v == toolbarPanel) {
                onToolbarButtonClicked();
			} else if(v == bottomLayout) {
                onAdjustButtonClicked();
			} else if(v == borderView) {
                addressPanel.setVisibility(View.GONE);
			} else if(v == emptyLayout) {
                // The caption text decides the handler: "새주소" opens the sido selection and
                // anything else opens the address selection.
                if(caption.getText().equals("새주소")) {
                    onSidoButtonClicked();
                } else {
                    onAddressButtonClicked();
                }
			} else if(v == gpsSearchButton) {
                onGpsSearchClicked();
			} else if(v == whereSearchButton) {
                Intent intent = new Intent(getAppContext(), ProcessSearchWhere_tablet.class);
                intent.putExtra("mode", 1);
                startActivityForResult(intent, 101);
			} else if(v == searchBarView) {
                // 별도 처리 없음
			} else if(v == report) {
                // 가이드
                Intent intent = new Intent(getAppContext(), ProcessGuidetabletActivity.class);
                // With an empty cache, the guide opens with only the type extra. When the cache is
                // not empty, "address" and "root_address" must be present, or replace is called on
                // null.
                if(!cache.isEmpty()) {
                    String pnu = (String) cache.get("pnu");
                    String address = ((String) cache.get("address")).replace("세종시 ", "");
                    String rootAddress = ((String) cache.get("root_address")).replace("세종시 ", "");
                    intent.putExtra("pnu", pnu);
                    intent.putExtra("address", address);
                    intent.putExtra("rootAddress", rootAddress);
                }
                intent.putExtra("type", "type1");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == reset) {
                Intent intent = new Intent(getAppContext(), ProcessGuidetabletActivity.class);

                if(!cache.isEmpty()) {
                    String pnu = (String) cache.get("pnu");
                    String address = ((String) cache.get("address")).replace("세종시 ", "");
                    String rootAddress = ((String) cache.get("root_address")).replace("세종시 ", "");
                    intent.putExtra("pnu", pnu);
                    intent.putExtra("address", address);
                    intent.putExtra("rootAddress", rootAddress);
                }
                intent.putExtra("type", "type2");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == termDictionaryButton) {
                Intent intent = new Intent(getAppContext(), TermDictionarytabletActivity.class);
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == easyGuideButton) {
                Intent intent = new Intent(getAppContext(), EasyWebtabletActivity.class);
                intent.putExtra("title", "쉬운 규제안내서");
                intent.putExtra("url", "https://www.eum.go.kr/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == gosiInfoButton) {
                // 고시정보 열람
                Intent intent = new Intent(getAppContext(), EasyWebtabletActivity.class);
                intent.putExtra("title", "고시정보 열람");
                intent.putExtra("url", "https://www.eum.go.kr/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == hearingButton) {
                // 주민의견청취공람
                Intent intent = new Intent(getAppContext(), EasyWebtabletActivity.class);
                intent.putExtra("title", "주민의견청취공람");
                intent.putExtra("url", "https://www.eum.go.kr/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == interestLandButton) {
				// permission check PHONE_STATE
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					NotificationManagerCompat nm = NotificationManagerCompat.from(getAppContext());
					if(nm.areNotificationsEnabled()==false) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.").setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }catch (ActivityNotFoundException e){
                                    e.printStackTrace();
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).create().show();
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.").setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                    }catch (ActivityNotFoundException e){
                                        e.printStackTrace();
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                        startActivity(intent);
                                    }
                                }
                            }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).create().show();
						} else {
							// 관심토지 읽어오기
							Intent intent = new Intent(getAppContext(), InterestLandNumbertabletActivity.class);
							startActivity(intent);

							contentView.setVisibility(View.GONE);
						}
					}
                } else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.").setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).create().show();
					} else {
						// 관심토지 읽어오기
						Intent intent = new Intent(getAppContext(), InterestLandNumbertabletActivity.class);
						startActivity(intent);

						contentView.setVisibility(View.GONE);
					}
				}
			} else if(v == settingButton) {
                Intent intent = new Intent(MainActivity.this, SettingActivity_pad.class);
                startActivity(intent);
			} else if(v == applyButton) {
                // 적용 버튼: 선택한 지역과 지번으로 주소를 만들고 지도에서 검색
                currentAddress = selectionState.getCode();
                selectionState.setMainNumber(mainNumberEdit.getText().toString());
                selectionState.setSubNumber(subNumberEdit.getText().toString());

                String sidoName = selectionState.getSidoName();
                String sigunName = selectionState.getSigunguName();
                String eupName = selectionState.getEupmyeondongName();
                String riName = selectionState.getRiName();
                String sanji = selectionState.getSanType();
                String bunbun = selectionState.getMainNumber();
                String bunji = selectionState.getSubNumber();

                String INPUT_ADDRESS = "";

                // The ri name is optional; when it is null the address stops at the eup/myeon/dong
                // level.
                if (!(null == riName)) {
                    INPUT_ADDRESS = sidoName + " " + sigunName + " " + eupName + " " + riName + " ";
                } else {
                    INPUT_ADDRESS = sidoName + " " + sigunName + " " + eupName + " ";
                }

                // These suffixes are removed wherever they occur in the address, not only at the
                // end of the sido name.
                INPUT_ADDRESS = INPUT_ADDRESS.replace("특별시", "");
                INPUT_ADDRESS = INPUT_ADDRESS.replace("광역시", "");

                // Any mountain type other than "0" inserts " 산 " before the lot number, with the
                // trailing space trimmed first so only a single space remains.
                if (!sanji.equals("0")) {
                    INPUT_ADDRESS = INPUT_ADDRESS.trim() + " 산 ";
                }

                // The hyphen appears only when both numbers are present: "123" and "4" give
                // "123-4", "123" alone gives "123", and "4" alone gives "4".
                if (bunbun.length() > 0 && bunji.length() > 0) {
                    INPUT_ADDRESS += bunbun + "-" + bunji;
                }
                else if (bunbun.length() > 0 && bunji.length() == 0)
                {
                    INPUT_ADDRESS += bunbun;
                }
                else if (bunbun.length() == 0 && bunji.length() > 0)
                {
                    INPUT_ADDRESS += bunji;
                }

                // Mountain type "0" maps to "1" and any other value maps to "2". For example,
                // getSanType() "1" gives strSanji "2".
                String strSanji = "";
                if (selectionState.getSanType().equals("0")) {
                    strSanji = "1";
                } else {
                    strSanji = "2";
                }

                // The history entry stores the address without the "세종시 " prefix.
                String logAddress = INPUT_ADDRESS.replace("세종시 ", "");

                // 쿼리 저장
                String searchQuery = regionCode;

				addressEdit.setText(INPUT_ADDRESS);

                // pnuCode is updated before the map search because the scale and land-use print
                // actions read it later.
                pnuCode = regionCode;
				resultPanel.setVisibility(View.GONE);
                mapWebView.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);

                // strSanji is always "1" or "2" at this point, so this branch depends only on
                // whether a main number was entered.
                if (!TextUtils.isEmpty(strSanji) && !TextUtils.isEmpty(bunbun)) {
                    LandApi.buildPnuCode(searchQuery, strSanji, bunbun, bunji);
					// 지도에 표시
					bridge.searchAddress(searchQuery, strSanji, bunbun, bunji);
                } else {
					// 지도에 표시
					if(searchQuery == null) {
                        String url = "https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp";
                        mapWebView.loadUrl(url);
						Log.v("url", "url - " + url);
                        return;
                    } else {
                        // The zero-run checks come before the length checks, and the longest run
                        // is tested first, because a code that contains "00000000" also contains
                        // "00000" and "000". A 10-character code with three zeros in a row
                        // therefore goes to level 1, not level 2.
                        if (searchQuery.contains("00000000")) {
                            bridge.searchAddress(searchQuery, 0);
                        } else if (searchQuery.contains("00000")) {
                            bridge.searchAddress(searchQuery, 1);
                        } else if (searchQuery.contains("000")) {
                            bridge.searchAddress(searchQuery, 1);
                        } else if (searchQuery.length() == 0) {
                        } else if (searchQuery.length() == 2) {
                            bridge.searchAddress(searchQuery, 0);
                        } else if (searchQuery.length() == 5) {
                            bridge.searchAddress(searchQuery, 1);
                        } else if (searchQuery.length() == 8) {
                            bridge.searchAddress(searchQuery, 2);
                        } else if (searchQuery.length() == 10) {
                            bridge.searchAddress(searchQuery, 2);
                        } else {
                            // Any other length is read as a full parcel code of at least 19
                            // characters: 0–9 region, 10 land type, 11–14 main number, 15–18 sub
                            // number. A shorter code makes substring throw.
                            String landGbn = searchQuery.substring(10, 11);
                            String bobn = searchQuery.substring(11, 15);
                            String bubn = searchQuery.substring(15, 19);

                            bridge.searchAddress(searchQuery, landGbn, bobn, bubn);
                        }
                    }
                }

                // 최근 검색 기록 저장 (같은 코드의 이전 기록은 제외하고 최대 20개)
                if (!CommonUtil.getPreference("RecentLog", "Y").equals("N")) {
                    // Recent searches live in one preference string: entries are separated by ':'
                    // and the fields inside an entry by ';'. On an empty preference, split gives a
                    // single empty entry, which the field-count check below drops.
                    String[] recentLogs = CommonUtil.getPreference("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                    // Entry layout is address;regionCode;sanji;main;sub; so fields[1] is the
                    // region code used to find duplicates. For example "…
                    // 123-4;1234567890;1;123;4;".
                    String entry = String.format("%s;%s;%s;%s;%s;", logAddress, regionCode, strSanji, bunbun, bunji);
                    StringBuilder builder = new StringBuilder();
                    builder.append(entry + ":");
                    List list = new ArrayList<>();
                    for (String recentLog : recentLogs) {
                        String[] fields = recentLog.split(";");
                        // Older entries with the same region code are dropped, so a repeated
                        // search moves to the front instead of appearing twice.
                        if (fields.length > 1 && !regionCode.equals(fields[1])) {
                            list.add(recentLog);
                        }
                    }
                    // The new entry is already first, so at most 19 older ones (i = 0..18) follow
                    // it. That keeps the list at 20 entries.
                    for (int i = 0; i < list.size() && i <= 18; i++) {
                        builder.append((String) list.get(i) + ":");
                    }
                    // The address panel is hidden only when history is enabled and the entry has
                    // been written.
                    addressPanel.setVisibility(View.GONE);
                    CommonUtil.setPreference("KEY_WHERE_SEARCH_RECENT_LOG", builder.toString());
                }
			} else if(v == searchButton) {
                // 띄어쓰기 등의 공백 제거후 검색어가 없을 경우
                if(addressEdit.getText().toString().trim().equals("")) {
                    CommonUtil.showToast(MainActivity.this, "검색어를 입력하세요.");
                    addressEdit.setText("");
                } else {
                    resultPanel.setVisibility(View.VISIBLE);
                    regionSelectPanel.setVisibility(View.GONE);
                    // API 호출 쓰레드 호출 (검색)
                    new AddressLoadTask().execute(new String[]{addressEdit.getText().toString()});
                }
			} else if(v == locationButton) {
                // 위치버튼
                MainActivity.this.showCurrentLocation();
			} else if(v == sidePanelButton) {
                updateSidePanel();
			} else if(v == bookmarkButton) {
                onBookmarkClicked();
			} else if(v == mapBoardButton) {
                Uri uri = Uri.parse("https://www.eum.go.kr/web/actreg/mapboard/ArMapBoardList.jsp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
			} else if(v == deleteAllButton) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setTitle("토지이음");
                alert.setMessage("모두 삭제하시겠습니까?").setCancelable(false).setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllItems();
                    }
                }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alert.create().show();
			} else if(v == scaleApplyButton) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(scaleEdit.getWindowToken(), 0);
                // Non-numeric input becomes 0 and falls through to the minimum alert. Input with
                // surrounding spaces also fails parseInt, so any value that reaches the request
                // has no spaces and is within 1–3000.
                int scale;
                try {
                    scale = Integer.parseInt(scaleEdit.getText().toString());
                } catch (NumberFormatException e) {
                    scale = 0;
                }
                if (scale > 3000) {
                    CommonUtil.showAlert(MainActivity.this, "최대 3000까지 입력 가능합니다.");
                } else if (scale <= 0) {
                    CommonUtil.showAlert(MainActivity.this, "축척값을 1이상으로 입력하세요.");
                } else if (scaleEdit.getText().toString().trim().length() > 0) {
                    LandApi.requestScale(pnuCode, scaleEdit.getText().toString().trim(), scaleCallback, MainActivity.this);
                }
			} else if(v == scaleCloseButton) {
                scalePanel.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
			} else if(v == clearMapButton) {
                MainActivity.this.clearMap();
			} else if(v == optionButton) {
                onOptionClicked();
			} else if(v == detailButton) {
                onDetailClicked();
			} else if(v == landUsePrintButton) {
                String pnu = pnuCode;
                // pnuCode must hold at least 19 characters here, or substring throws.
                String lastSidoCode = pnu.substring(0, 2);
                String city = pnuCode.substring(2, 5);
                String town = pnuCode.substring(4, 8);
                String village = pnuCode.substring(8, 10);
                String city2 = pnuCode.substring(10, 11);
                String bobun = pnuCode.substring(11, 15);
                String bubun = pnuCode.substring(15, 19);
                
                // parseInt removes zero padding: "0012" becomes "12". A value of "0000" becomes an
                // empty string, so a zero main or sub number is left empty in the print URL.
                int bobunTemp = Integer.parseInt(bobun);
                
                if(bobunTemp > 0) {
                    bobun = Integer.toString(bobunTemp);
                } else {
                    bobun = "";
                }
                int bubunTemp = Integer.parseInt(bubun);  //String을 int형으로 변환
                if(bubunTemp > 0) {
                    bubun = Integer.toString(bubunTemp);  //int형을 String형으로 변환
                } else {
                    bubun = "";
                }
                
                String url = String.format("https://www.eum.go.kr/web/actreg/arservice/ArLandUsePrintFrame.jsp?pnu=%s&mode=&sMode=search&selGbn=umd&isNoScr=&selSido=%s&selSgg=%s&selUmd=%s&selRi=%s&landGbn=%s&bobn=%s&bubn=%s&flag=m", pnu, lastSidoCode, city, town, village, city2, bobun, bubun);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
			} else if(v == shareButton) {
                onShareClicked();
			} else if(v == historyButton) {
                onHistoryClicked();
			} else if(v == whatSearchButton || v == whatSearchText) {
                Intent intent = new Intent(MainActivity.this, ProcessSearchWhat.class);
                startActivityForResult(intent, 1);
			} else if(v == whereButton || v == whereLayout) {
                onWhereClicked();
			} else if(v == conditionResetButton) {
                onConditionResetClicked();
			} else if(v == howSearchButton) {
                // The how-search needs a selected land-use action code first, because that code is
                // passed on to it.
                if(!TextUtils.isEmpty(whatCode) && whatSelected) {
                    Intent intent = new Intent(MainActivity.this, ProcessSearchHow.class);
                    intent.putExtra("what_code", whatCode);
                    startActivityForResult(intent, 2);
                } else {
                    CommonUtil.showAlert(MainActivity.this, "먼저 '토지이용행위'를 입력하세요.");
                }
			} else if(v == landUseSearchButton) {
                onLandUseSearchClicked();
			} else if(v == landUseCloseButton) {
                onLandUseCloseClicked();
			} else if(v == settingMenuButton) {
                Intent intent = new Intent(MainActivity.this, SettingActivity_pad.class);
                startActivity(intent);
			}
		}
	};
	private String countryKey = "";
	private String gosiKey = "";
	private String address1Key = "";
	private String landKey = "";
	private String currentPnuText = "";
	private String cityKey = "";
	private String districtKey = "";
	private String lastQuery = "";
	private String riKey = "";
	private String defaultLandType = "1";
	private String landUseFilter = "";
	private String lastAddress = "";
	private ParcelInfo currentRegion = null;
	private List bookmarkList = null;
}
