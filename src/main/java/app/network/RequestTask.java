/*
 * Runs one Request off the main thread, fetches its URL through HttpClient, and posts the parsed
 * result to the request's Handler. The message's what equals the request's code. A progress dialog
 * and a 30-second delayed runnable are set up in onPreExecute. Both are torn down in onPostExecute
 * (through dismissProgress) or in onCancelled. Code 6001 downloads and unpacks an archive; codes
 * with a parse case send the parsed object; other codes send a message whose obj is null. An empty
 * or failed response sends nothing.
 */
package app.network;

import region.ApiResult;
import region.LandApi;
import region.TermCode;
import util.CommonUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class RequestTask extends AsyncTask<Request, Void, Void> {

    /**
     * Used for the dialog, the app files folder, the assets, and the notice call for code 5000.
     */
    private Context context;
    /**
     * Set to null when show fails. The later dismiss or cancel on a null dialog then throws
     * NullPointerException, which the catch-all Exception branch absorbs.
     */
    private ProgressDialog progressDialog = null;
    private Runnable runnable;
    private Handler handler;
    public RequestTask(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("데이터 수신 중");

        // The no-argument Handler binds to the Looper of the thread running onPreExecute, which is
        // the thread that called execute, so that thread needs a Looper.
        handler = new Handler();
        runnable = new Runnable(){
            public void run(){
                if(CommonUtil.getKeyword() != null) {
                    if (CommonUtil.getKeyword().equals("")) {

                        return;
                    }
                }
            }
        };
        // The callback is removed in dismissProgress and onCancelled, so it stays pending only if
        // the task runs past 30 seconds or neither removal happens.
        handler.postDelayed(runnable, 1000 * 30); //30초 후 실행

        // show can fail when the context's window is no longer valid; the task then goes on
        // without a dialog.
        try{
            progressDialog.show();
        }catch (IllegalArgumentException | WindowManager.BadTokenException ex){
            progressDialog = null;
        }catch (Exception e){
            progressDialog = null;
        }
    }

    @Override
    protected Void doInBackground(Request... requests) {

        // Only the first request is handled, and calling execute with no requests throws
        // ArrayIndexOutOfBoundsException here.
        Request request = requests[0];
        // Code 6001 downloads an archive instead of text and unpacks it into a folder named by the
        // KEY_DICTIONARY_DOWNLOADING_VERSION property, or "1" when it is unset. A failed download
        // or unpacking ends the task without any message to the handler, as a failed text request
        // does.
        if(request.getWhat()==6001){
            InputStream stream = HttpClient.openStream(request.getUrl());
            // Because of the short-circuit, unzip is skipped when the stream is null. With the
            // property unset and a files dir of /f, the target folder is /f/1/.
            if(stream == null || !CommonUtil.unzip(stream, context.getFilesDir() + "/"
                    +CommonUtil.getProperty("KEY_DICTIONARY_DOWNLOADING_VERSION","1")+"/")) return null;

            //다운로드 완료 이미지를 assets 폴더에서 옮겨주기
            AssetManager assetManager = context.getAssets();
            try{
                // The && chain stops at the first copy that returns false, so later images are not
                // copied. An asset that fails to open throws IOException, which is handled below.
                if(CommonUtil.copyStream(assetManager.open("dictionary/image/bg_dot01.png"), new File(context.getFilesDir() + "/"
                        +CommonUtil.getProperty("KEY_DICTIONARY_DOWNLOADING_VERSION","1")+"/image/bg_dot01.png"))
                && CommonUtil.copyStream(assetManager.open("dictionary/image/t_01.png"), new File(context.getFilesDir() + "/"
                        +CommonUtil.getProperty("KEY_DICTIONARY_DOWNLOADING_VERSION","1")+"/image/t_01.png"))
                && CommonUtil.copyStream(assetManager.open("dictionary/image/t_02.png"), new File(context.getFilesDir() + "/"
                        +CommonUtil.getProperty("KEY_DICTIONARY_DOWNLOADING_VERSION","1")+"/image/t_02.png"))
                && CommonUtil.copyStream(assetManager.open("dictionary/image/t_conn_word.png"), new File(context.getFilesDir() + "/"
                        +CommonUtil.getProperty("KEY_DICTIONARY_DOWNLOADING_VERSION","1")+"/image/t_conn_word.png"))) {

                    // The handler hears back only after all four copies succeed; a failed copy
                    // skips the message, and an IOException also closes the download stream.
                    Handler handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(request.getWhat(), null));
                }
            }catch(IOException e){
                if(stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex){

                    }
                }
            }

        }else{
            // A failed fetch gives null, and isEmpty treats null and "" the same, so neither posts
            // a message.
            String data = HttpClient.fetchText(request.getUrl());
            if(TextUtils.isEmpty(data)) return null;
            if (data.contains("ï»¿")) { // BOM 을 제거한다.
                // replaceAll reads its first argument as a regex, and these characters have no
                // special meaning there, so each occurrence is removed.
                data = data.replaceAll("ï»¿", "");
            }

            Handler handler;
            // Each case posts its own message and returns, so the lines after the switch run only
            // for codes without a case.
            switch (request.getWhat()) {
                case 1000 :
                    // The list is raw; its element type is set by LandApi's parser, and the
                    // handler must cast to match.
                    List codeNames = LandApi.parseCodeNames(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(1000, codeNames));
                    return null;
                case 1001 :
                    codeNames = LandApi.parseCodeNames(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(1001, codeNames));
                    return null;
                case 1002 :
                    codeNames = LandApi.parseCodeNames(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(1002, codeNames));
                    return null;
                // 1003 skips parsing: the response only needs to be non-empty, and the reply
                // carries a null obj.
                case 1003 :
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(1003, null));
                    return null;
                case 1004 :
                    List roadNames = LandApi.parseRoadNames(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(1004, roadNames));
                    return null;
                case 1005 :
                    List parcelAddresses = LandApi.parseParcelAddresses(data);

                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(1005, parcelAddresses));
                    return null;
                case 1006 :
                    List addressList = LandApi.parseAddressList(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(1006, addressList));
                    return null;
                case 3000 :
                    ApiResult apiResult = LandApi.parseParcelInfo(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(3000, apiResult));
                    return null;

                case 2001 :
                    List regulations = LandApi.parseActRegulations(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(2001, regulations));
                    return null;
                case 2000 :
                    List landUseExistenceList = LandApi.parseLandUseExistence(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(2000, landUseExistenceList));
                    return null;
                case 5000:
                    List counts = LandApi.parseTmapCounts(data);
                    // This runs on the background thread with the task's context, before the
                    // handler sees the counts.
                    CommonUtil.notifyNewNotices(context, counts);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(5000, counts));
                    return null;
                case 6000 :
                    String downPath = LandApi.parseDownloadPath(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(6000, downPath));
                    return null;
                case 4000 :
                    List regulationList = LandApi.parseRegulationList(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(4000, regulationList));
                    return null;
                case 4001 :
                    TermCode codes = LandApi.parseRegulationDesc(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(4001, codes));
                    return null;
                case 8000 :
                    List landUseGroups = LandApi.parseLandUseGroups(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(8000, landUseGroups));
                    return null;
                case 8001 :
                    List landUseCodes = LandApi.parseLandUseList(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(8001, landUseCodes));
                    return null;
                case 9000 :
                    // Strips every newline, carriage return and tab, including any inside JSON
                    // string values, before the map is parsed.
                    data = data.replace("\n","");
                    data = data.replace("\r","");
                    data = data.replace("\t","");
                    HashMap pdf = LandApi.parseJsonMap(data);
                    handler = request.getHandler();
                    handler.sendMessage(handler.obtainMessage(9000, pdf));
                    return null;
                default:
                    break;
            }//end of switch
            // Reached only for unmatched codes: the handler gets the code back with a null obj,
            // the same shape as the 1003 reply.
            handler = request.getHandler();
            handler.sendMessage(handler.obtainMessage(request.getWhat(), null));
        }

        // The result is always null; replies travel only through Handler messages.
        return null;
    }

    /**
     * This is not an AsyncTask callback; it runs only because onPostExecute calls it, so it runs
     * on the UI thread.
     */
    protected void dismissProgress(Void result) {
        super.onPostExecute(result);

        try{
            progressDialog.dismiss();
            progressDialog = null;

            // This call sits after dismiss in the same try, so it runs only when dismiss returns
            // normally.
            handler.removeCallbacks(runnable);
        }
        catch(IllegalArgumentException e3){
            Log.e("e3 : ", e3.toString());
            progressDialog = null;
        }
        catch(WindowManager.BadTokenException e4){
            Log.e("e4 : ", e4.toString());
            progressDialog = null;
        }
        catch(Exception e5){
            Log.e("e5 : ", e5.toString());
            progressDialog = null;
        }
        //end try
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Removed before the try, so the delayed callback is cleared whether or not the dialog
        // calls below throw.
        handler.removeCallbacks(runnable);

        try{
            // A null dialog here throws NullPointerException, which the final catch handles by
            // clearing the field again.
            progressDialog.cancel();
            progressDialog = null;
        }
        catch(IllegalArgumentException e1){
            Log.e("e1 : ", e1.toString());
            progressDialog = null;
        }
        catch(WindowManager.BadTokenException e2){
            Log.e("e2 : ", e2.toString());
            progressDialog = null;
        }
        catch(Exception e){
            Log.e("e : ", e.toString());
            progressDialog = null;
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // AsyncTask calls this only when the task was not cancelled; a cancelled task reaches
        // onCancelled instead.
        dismissProgress(result);
    }
}
