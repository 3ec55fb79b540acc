package util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.syletia.LandUseControlSystem.Luris.LandContentProvider;
import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.mainActivity;

import region.LandValueRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 환경 설정 서비스 유틸 클래스
 */
public abstract class CommonUtil 
{
	/**
	 * 사용자 토큰
	 */
	private static String token = "";
	/**
	 * 사용자 아이디
	 */
	private static String loginId = "";
	/**
	 * 사용자 단말기 고유 번호
	 */
	private static String deviceId = "";
	/**
	 * 앱 버전
	 */
	private static String version = "";
	/**
	 * 연동 서버 주소
	 */
	private static String serverAddress = "";
	/**
	 * 키워드
	 */
	private static String keyword;
	private static java.util.List rootConcernList = null;
	private static java.util.List concernList = null;
	private static java.util.List notices = null;
	private static SharedPreferences preferences = null;
	/**
	 * 시스템 구동 여부
	 */
	private static boolean enabled = true;

	/**
	 * 한글 초성 자모 테이블
	 */
	private static final char jamoTable[] = {
        0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139,
        0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147,
        0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d,
        0x314e
	};

	/**
	 * 사용자 인증 토큰
	 */
	public static void setToken(String token)
	{
		CommonUtil.token = token;
	}

	/**
	 * 사용자 로그인 아이디
	 */
	public static void setLoginId(String loginId)
	{
		CommonUtil.loginId = loginId;
	}

	/**
	 * 앱 버전
	 */
	public static void setVersion(String version)
	{
		CommonUtil.version = version;
	}

	/**
	 * 단말기 고유 번호
	 */
	public static void setDeviceId(String deviceId)
	{
		CommonUtil.deviceId = deviceId;
	}

	/**
	 * 연동 서버 주소를 설정한다.
	 */
	public static void setServerAddress(String address)
	{
		serverAddress = address;
	}

	/**
	 * local preference 정보 중에서 입력 값을 가지고 세팅한다.
	 */
	public static void saveProperty(String key, String value)
	{
		logInfo("ConfigService setProperty");

		// Without a key, or before startService has opened the store, the write is silently
		// skipped.
		if (key == null || preferences == null)
		{
			logInfo("setProperty Null error");
			return;
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
	    // commit writes synchronously, and its result is ignored.
	    editor.commit();
	}

	/**
	 * 새로운 공시지가 공지 멤버 변수에 List 데이터를 세팅한다.
	 */
	public static void setNotices(java.util.List list)
	{
		notices = list;
	}

	/**
	 * 기본 제목으로 다이얼로그를 보여준다.
	 */
	public static void showAlert(Context context, final String message)
	{
		CommonUtil.showAlertDialog(context, "토지이음", message);
	}
	
	/**
	 * 화면 중앙에 다이얼로그를 보여준다.
	 */
	public static void showAlertDialog(Context context, final String title, final String message)
	{
		// The dialog is not cancelable, so only the OK button closes it.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialog,int which) 
            {
            }}).setCancelable(false).create().show();
	}

	/**
	 * 새 알림 건수를 상태바 알림으로 보여준다.
	 */
	public static void notifyNewNotices(Context context, java.util.List notices)
    {
		// 1. 변경 사항이 있을 때 알린다.
		// 2. 변화가 있으면 NotificationManager를 사용하여 알린다.
		int newLandInfoCount = 0;
    	NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The counts come from the argument; the notices field is not read here.
		int totalRecordCount = notices.size();
		LandValueRecord valueRecord = null;

		for (int index = 0; index < totalRecordCount; index++)
		{
			valueRecord = (LandValueRecord)notices.get(index);
			// Both counts are numeric strings summed over all records, and a non-numeric value
			// throws NumberFormatException. For example, records (2,1) and (0,3) give 6.
			newLandInfoCount += Integer.parseInt(valueRecord.getNoticeCount());
			newLandInfoCount += Integer.parseInt(valueRecord.getHearingCount());
		}

		if (newLandInfoCount == 0)
		{
			// With nothing new, notification id 0 is removed. The same id is reused below, so a
			// new count replaces the old notification.
			notificationManager.cancel(0);
			return;
		}
		String message = "새로운 알리미가 " + newLandInfoCount + "건 있습니다.";
		Intent notificationIntent = new Intent(context, mainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);

		// A notification is posted only on API 26 and above. On older versions the method ends
		// here without posting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// The channel is created on every call with id "eum"; creating a channel whose id
			// already exists does not add a second channel.
			NotificationChannel channel = NotificationChannelHelper.createChannel("eum", message, NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
			Notification notification = new androidx.core.app.NotificationCompat.Builder(context).setSmallIcon(R.drawable.notification_icon).setContentText(message).setChannelId("eum").setNumber(newLandInfoCount).setContentIntent(contentIntent).build();
			// FLAG_ONLY_ALERT_ONCE keeps repeated posts under id 0 from alerting again.
			notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
			notificationManager.notify(0, notification);
		}
    }

	/**
	 * 화면 중앙에 문자열 메시지를 토스트로 보여준다.
	 */
	public static void showToast(Context context, final String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	
	/**
	 * 환경 설정 저장소를 연다.
	 */
	public static boolean startService(Context context)
	{
		logInfo("ConfigService start");
		// Property reads and writes depend on this having run. The method always returns true.
		preferences = context.getSharedPreferences("LandUseControlSystem", Context.MODE_PRIVATE);
    	return true;
    }

	/**
	 * 환경 설정 저장소를 닫는다.
	 */
    public static boolean stopService()
    {
		logInfo("ConfigService stop");
		// After this, getProperty returns defaults and saveProperty does nothing until
		// startService runs again.
		preferences = null;
		return true;
    }
    
    /**
     * ZIP 파일을 주어진 디렉토리로 압축을 풀고 사전 버전을 갱신한다.
     * Returns false, leaving the version as it was, when reading or writing fails.
     */
    public static boolean unzip(InputStream inputStream, String destination) 
    {
        ZipInputStream zipInput = new ZipInputStream(inputStream);
		ZipEntry entry = null;
		FileOutputStream output = null;
        // Entry names are joined to destination by plain string concatenation, so destination must
        // end with a path separator.
        File destinationDir = new File(destination);

        if (destinationDir.exists() == false)
        {
        	destinationDir.mkdirs();
        }
        try 
        {
			byte[] buffer = new byte[4096];
            while((entry = zipInput.getNextEntry()) != null)
            {
            	String entryName = entry.getName();

            	// 대상 디렉토리 밖을 가리키는 항목은 건너뛴다.
            	if (!new File(destination + entryName).getCanonicalPath().startsWith(destinationDir.getCanonicalPath() + File.separator))
            	{
            		continue;
            	}

            	// Entries inside subdirectories get their parent directories created before the
            	// file is opened.
            	if ((entry.getName().lastIndexOf('/')) > 0)
            	{
            		String entryDirectoryName = entryName.substring(0, entryName.lastIndexOf('/'));
            		new File(destination + entryDirectoryName).mkdirs();
            	}

            	// A directory entry has no bytes of its own; its folder was made just above.
            	if (entry.isDirectory())
            	{
            		continue;
            	}

            	output = new FileOutputStream(destination + entry.getName());

                int count;

                // Reads stop at the end of the current entry, so each file receives only its own
                // bytes.
                while ((count = zipInput.read(buffer)) != -1)
                {
                    output.write(buffer, 0, count);
                }
                output.close();
            }
            zipInput.close();
        } 
        catch (FileNotFoundException e)
        {
        	return false;
        } 
        catch (IOException e)
        {
        	return false;
        } 
        finally
        {
        	try 
        	{
            	if (output != null)
            	{
            		output.close();
            	}
                zipInput.close();
			} 
        	catch (IOException e) 
			{
			}
        }
        // Runs only after every entry was written. The downloading version, which defaults to
        // "1", becomes the current dictionary version.
        String newVersion = CommonUtil.getProperty("KEY_DICTIONARY_DOWNLOADING_VERSION", "1");
        CommonUtil.saveProperty("KEY_DICTIONARY_VERSION", newVersion);
        return true;
    }

	/**
	 * Both log methods do nothing; callers still build their message strings.
	 */
	public static void logInfo(String message)
	{
	}

	public static void logError(String message)
	{
	}

	/**
	 * 관심토지를 insert하는 프로바이더 함수
	 */
	public static Uri addConcern(Context context, String root_pnu, String pnu, String root_address, String address)
	{
		logInfo("CommonUtil addConcern root_pnu = " + root_pnu + " pnu = " + pnu + " root_address = " + root_address + " address = " + address);

		// Returns the URI of the inserted row, or null when there is no context.
		if (context == null)
		{
			return null;
		}
        ContentValues values = new ContentValues();
		values.put("root_pnu", root_pnu);
        values.put("pnu", pnu);
		values.put("root_address", root_address);
        values.put("address", address);
        return context.getContentResolver().insert(LandContentProvider.CONTENT_URI, values);
    }
    
    /**
     * 입력 스트림 데이터를 지정한 파일에 복사하다.
     * Returns false when the destination cannot be opened or a read or write fails.
     */
    public static boolean copyStream(InputStream input, File destination)
    {
    	// Both streams are closed before returning, including the caller's input.
    	OutputStream fos = null;

    	try 
    	{
			fos = new FileOutputStream(destination);
        	byte[] buffer = new byte[4096];
			int n = 0;

			// Copying stops when read returns 0 or -1.
			while ((n = input.read(buffer)) > 0)
			{
				fos.write(buffer, 0, n);
			}
			input.close();
			fos.close();
		} 
    	catch (FileNotFoundException e)
    	{
    		return false;
    	}
    	catch (IOException e)
    	{
    		return false;
    	}
    	finally
    	{
    		try
    		{
    			if (fos != null)
    			{
    				fos.close();
    			}

    			if (input != null)
    			{
    				input.close();
    			}
    		}
    		catch (IOException e)
    		{
    		}
    	}
    	return true;
    }

	/**
	 * 관심토지를 delete하는 프로바이더 함수
	 */
	public static int deleteConcern(Context context, String pnu)
	{
		logInfo("CommonUtil deleteConcern pnu = " + pnu);

		// Returns -1 for a null context or an empty pnu; otherwise returns the number of rows
		// deleted.
		if (context == null)
		{
			return -1;
		}

		if (TextUtils.isEmpty(pnu))
		{
			return -1;
		}

		int count = 0;
		String where = "pnu = ?";
		String[] whereArgs = { pnu };

		count = context.getContentResolver().delete(LandContentProvider.CONTENT_URI, where, whereArgs);
		logInfo("CommonUtil deleteConcern count = " + count);
		return count;
    }

	/**
	 * 키워드를 반환한다.
	 */
	public static java.lang.String getKeyword()
	{
		return keyword;
	}

	/**
	 * 관심토지를 조회하는 프로바이더 함수
	 */
	public static Cursor getConcernList2(Context context)
	{
		logInfo("CommonUtil getConcernList()");

		if (context == null)
		{
			return null;
		}
		// The cursor is returned already positioned at its first row, and the caller owns it and
		// must close it. Returns null without a context.
		Cursor cursor = context.getContentResolver().query(LandContentProvider.CONTENT_URI, null, null, null, null);

		if (cursor != null)
		{
			cursor.moveToFirst();
		}
		return cursor;
    }

	/**
	 * 부모 관심 토지 리스트 멤버 변수를 반환한다.
	 */
	public static java.util.List getRootConcernList()
	{
		return rootConcernList;
	}

	/**
	 * 한글 음절의 초성을 반환한다.
	 */
	private static char getInitialConsonant(char c)
	{
        // Unicode lays out Hangul syllables from 0xAC00 as (initial * 21 + medial) * 28 + final,
        // so dividing the offset by 28 and then by 21 gives the initial index. 0xAC00 yields 0,
        // and 0xD7A3 yields 11171 / 28 / 21 = 18, the last table entry. c must be a Hangul
        // syllable, otherwise the index falls outside the table.
        int value = (c - 0xAC00) / 28 / 21;
        return jamoTable[value];
    }

	/**
	 * 관심 토지 리스트 멤버 변수를 반환한다.
	 */
	public static java.util.List getConcerns()
	{
		return concernList;
	}

	/**
	 * 사용자 인증 토큰을 반환한다.
	 */
	public static java.lang.String getToken()
	{
		return token;
	}

	/**
	 * 로그인 아이디를 반환한다.
	 */
	public static java.lang.String getLoginId()
	{
		return loginId;
	}
	
	/**
	 * 단말기 고유 번호를 반환한다.
	 */
	public static java.lang.String getDeviceId()
	{
		return deviceId;
	}
	
    /**
     * local preferences 관련 값을 반환한다.
     */
    public static java.lang.String getProperty(java.lang.String key, java.lang.String defaultValue)
    {
		logInfo("ConfigService getProperty key = " + key + " defValue = " + defaultValue);

		// A null key or default returns an empty string, not the default.
		if (key == null || defaultValue == null)
		{
			return "";
		}

		if (preferences == null)
		{
			// Before startService, or after stopService, the default is returned.
			return defaultValue;
		}
		return preferences.getString(key, defaultValue);
    }

	/**
	 * 새로운 공시지가 공지 멤버 변수를 반환한다.
	 */
	public static java.util.List getNotices()
	{
		return notices;
	}

	/**
	 * 관심토지를 조회하는 프로바이더 함수
	 */
	public static boolean isConcernExists(Context context, String pnu)
	{
		logInfo("CommonUtil isExistConcern()");

		if (context == null)
		{
			return false;
		}
		int count = 0;
		String where = "pnu = ?";
		String[] whereArgs = { pnu };
		Cursor cursor = context.getContentResolver().query(LandContentProvider.CONTENT_URI, null, where, whereArgs, null);

		if (cursor != null)
		{
			cursor.moveToFirst();
			count = cursor.getCount();
			cursor.close();

			// Returns true when at least one row has this pnu.
			if (count != 0)
			{
				return true;
			}
		}
    	return false;
    }

	/**
	 * 지정한 부모 관심토지PNU에 대한 관심토지 개수를 체크한다.
	 */
	public static boolean isRootConcernExists(Context context, String root_pnu)
	{
		logInfo("CommonUtil isExistRootConcern()");

		if (context == null)
		{
			return false;
		}
		int count = 0;
		String where = "root_pnu = ?";
		String[] whereArgs = { root_pnu };
		Cursor cursor = context.getContentResolver().query(LandContentProvider.CONTENT_URI, null, where, whereArgs, null);

		if (cursor != null)
		{
			cursor.moveToFirst();
			count = cursor.getCount();
			cursor.close();

			// Returns true when at least one row has this root_pnu.
			if (count != 0)
			{
				return true;
			}
		}
    	return false;
    }

	/**
	 * 시스템 구동 여부
	 */
	public static boolean isEnabled()
	{
		return enabled;
	}

	private static boolean isHangulSyllable(char c)
	{
        // This is the range of precomposed Hangul syllables.
        return 0xAC00 <= c && c <= 0xD7A3;
    }

    private static boolean isInitialConsonant(char c) 
    {
        for (char item : jamoTable)
        {
        	if (item == c)
        	{
        		return true;
        	}
        }
        return false;
    }

	/**
	 * 초성 검색을 구분하여 일치 여부를 반환한다.
	 */
	public static boolean matchesInitialConsonants(String target, String search)
	{
        // n is the last start offset to try. A search of length 2 in a target of length 5 tries
        // offsets 0 to 3. A search longer than the target never matches, and an empty search
        // always matches. A null argument throws.
        int n = target.length() - search.length();
        int m = search.length();
        if (n < 0)
        {
        	return false;
        }
    	int i = 0;
    	int j = 0;

        for (i = 0; i <= n; i++)
        {
            for (j = 0; j < m; j++)
            {
            	// A search character found in jamoTable matches any target syllable with that
            	// initial; every other character must match exactly.
            	if (isInitialConsonant(search.charAt(j)) && isHangulSyllable(target.charAt(i + j)))
            	{
                    if (getInitialConsonant(target.charAt(i + j)) != search.charAt(j))
                    {
                    	break;
                    }
                }
            	else if (target.charAt(i + j) != search.charAt(j))
            	{
                	break;
                    	
                }
            }
            // j reaches m only when no character broke the inner loop.
            if (j == m)
            {
            	return true;
            }
        }
        return false;
    }

	/**
	 * 키워드를 멤버 변수로 설정한다.
	 */
	public static void setKeyword(java.lang.String newKeyword)
	{
		keyword = newKeyword;
	}

	/**
	 * 부모 관심 토지 리스트를 멤버 변수로 설정한다.
	 */
	public static void setRootConcernList(java.util.List list)
	{
		rootConcernList = list;
	}

	/**
	 * 시스템 구동 여부를 설정한다.
	 * @param newValue 시스템 구동 값	true:성공
	 */
	public static void setEnabled(boolean newValue)
	{
		enabled = newValue;
	}

	/**
	 * 관심 토지 리스트를 멤버 변수로 설정한다.
	 */
	public static void setConcerns(java.util.List list)
	{
		concernList = list;
	}
}
