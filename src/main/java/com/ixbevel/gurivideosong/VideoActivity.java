/*
 * Shows a list of videos and opens the detail screen for a tapped one, with banner and
 * interstitial ads around it. onCreate fills the shared videos list either from a cached JSON
 * response, when the callApi preference is true, or from a background download in fetchVideos that
 * also caches the response. Both paths parse the same shape: a "videos" array of title/id objects
 * and an "ads" object whose ids are stored and then read by loadBanner. VideoAdapter binds the
 * list, and a thumbnail tap shows an interstitial before starting VideoDetailActivity.
 */
package com.ixbevel.gurivideosong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.local.prefs.PreferenceHelper;
import app.video.support.AdCallback;
import app.video.support.HttpMethod;
import app.video.support.InterstitialAdHelper;
import app.video.support.NoInternetClickListener;
import app.video.support.VideoItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoActivity extends Activity {
    public ListView videoList;
    /**
     * Filled by the parsing in onCreate or onPostExecute, and handed by reference to VideoAdapter,
     * which reads it for its count and rows.
     */
    public ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
    /**
     * Created in onCreate, before the list has an adapter, because every thumbnail tap goes
     * through it.
     */
    public InterstitialAdHelper interstitialAd;
    /**
     * Set in onPreExecute and dismissed in onPostExecute on every outcome, including a parse
     * failure.
     */
    public Dialog progressDialog;
    public ImageView popupImage;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // Replaces the default back action: the activity finishes only through "Rate Us" or
        // "Later", while "Share" leaves it open.
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialog.setTitle("Rate App");
        dialog.setMessage("Please Share or Rate the app. ");
        dialog.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no app to handle the store link, the exception is logged and the activity
                // still finishes.
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixbevel.gurivideosong")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        dialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setNeutralButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Install This Cool App" + "\n" + "https://play.google.com/store/apps/details?id=" + "com.ixbevel.gurivideosong");
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });
        dialog.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoactivity);
        // Initialise OneSignal push notifications
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        interstitialAd = new InterstitialAdHelper(this);
        popupImage = findViewById(R.id.ivpopup);
        videoList = findViewById(R.id.listvideo);
        // callApi defaults to false, so unless it is stored as true the network path below runs.
        SharedPreferences preferences = getSharedPreferences("gurivideosong", Context.MODE_PRIVATE);
        boolean callApi = preferences.getBoolean("callApi", false);
        if (callApi) {
            // With callApi true and no cached response, nothing is loaded and no fetch starts.
            if (!PreferenceHelper.getString(VideoActivity.this, "response").isEmpty()) {
                try {
                    JSONObject jsonRootObject = new JSONObject(PreferenceHelper.getString(VideoActivity.this, "response"));
                    JSONArray jsonArray = jsonRootObject.getJSONArray("videos");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // optString returns "" for a missing key, so an entry without a title or
                        // id still becomes an item.
                        videos.add(new VideoItem(jsonObject.optString("title"), "", jsonObject.optString("id")));
                    }
                    JSONObject adsObject = jsonRootObject.getJSONObject("ads");
                    if (adsObject != null) {
                        // The ids are stored before loadBanner runs because loadBanner checks the
                        // stored ADID, not its argument, for emptiness.
                        PreferenceHelper.putString(VideoActivity.this, "ADID", adsObject.optString("adid"));
                        PreferenceHelper.putString(VideoActivity.this, "INSTID", adsObject.optString("interid"));
                        loadBanner(PreferenceHelper.getString(VideoActivity.this, "ADID"));
                    }
                    // With an empty "videos" array no adapter is set and the list stays blank.
                    if (videos.size() > 0) {
                        videoList.setAdapter(new VideoAdapter(this, R.layout.listitems, videos));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network means no connection, so the non-cancelable dialog is shown and
            // no fetch starts.
            if (conMgr.getActiveNetworkInfo() == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
                builder.setMessage("The Internet connection appears to be offline.Please check network connection.").setTitle("No Internet Connection")
                        .setCancelable(false).setPositiveButton("OK", new NoInternetClickListener());
                final AlertDialog alert = builder.create();
                alert.show();
            } else {
                fetchVideos();
            }
        }
        popupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Install This Cool App" + "\n" + "https://play.google.com/store/apps/details?id=" + "com.ixbevel.gurivideosong");
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });

    }

    // Downloads the video list and ad ids, shows them and caches the response
    @SuppressLint("StaticFieldLeak")
    public void fetchVideos() {
        // onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
        // thread, so the views and progressDialog are only touched in the first and last.
        new AsyncTask<Void, Integer, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                final Dialog dialog = new Dialog(VideoActivity.this, R.style.TransparentProgressDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customprogressbar);
                dialog.show();
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Not cancelable, so the user cannot dismiss it and use the screen while the
                // request runs.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                progressDialog = dialog;
            }

            @Override
            public String doInBackground(Void... voids) {
                try {
                URL url = new URL("https://videos.example/video/guri.txt");
                HttpMethod m = HttpMethod.GET;
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setRequestMethod(m.name());
                // With GET this branch is skipped and no request body is opened.
                if (m == HttpMethod.POST || m == HttpMethod.PUT) {
                    conn.setDoOutput(true);
                    conn.getOutputStream();
                }

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    // readLine strips line endings, so each line gets "\n" back; a body ending in
                    // "\r\n" comes out with "\n" only.
                    response.append(inputLine + "\n");
                }
                in.close();
                conn.disconnect();

                return response.toString();
            } catch(Exception e){
                // The exception message is returned in place of a body and goes through the same
                // parsing in onPostExecute; an exception without a message counts as an empty body.
                return e.getMessage() != null ? e.getMessage() : "";
            }
        }

        @Override
        public void onPostExecute(String response){
            Log.i("respone", "value" + response);

            // An empty string comes from an empty body or an exception without a message; either
            // way the screen closes with a toast.
            if (response.isEmpty()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(VideoActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
                finish();
            } else {
                try {
                    // A non-empty string that is not JSON, such as an exception message, throws
                    // here and ends in the catch below, which also closes the screen.
                    JSONObject jsonRootObject = new JSONObject(response);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("videos");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        videos.add(new VideoItem(jsonObject.optString("title"), "", jsonObject.optString("id")));
                    }
                    JSONObject adsObject = jsonRootObject.getJSONObject("ads");
                    if (adsObject != null) {
                        PreferenceHelper.putString(VideoActivity.this, "ADID", adsObject.optString("adid"));
                        PreferenceHelper.putString(VideoActivity.this, "INSTID", adsObject.optString("interid"));
                        loadBanner(PreferenceHelper.getString(VideoActivity.this, "ADID"));
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The response is cached only when at least one video was parsed, so an empty
                    // list never replaces a previous cached copy.
                    if (videos.size() > 0) {
                        videoList.setAdapter(new VideoAdapter(VideoActivity.this, R.layout.listitems, videos));
                        PreferenceHelper.putString(VideoActivity.this, "response", response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(VideoActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
                    finish();
                }

            }
        }
    }.execute();

}

    /**
     * Each call adds a new AdView to the top banner container; the unit id comes from the
     * argument, while the empty check reads the stored ADID.
     */
    public void loadBanner(String adid) {

        if (!PreferenceHelper.getString(VideoActivity.this, "ADID").isEmpty()) {
            adView = new AdView(this);
            adView.setAdUnitId(adid);
            adView.setAdSize(AdSize.BANNER);
            LinearLayout layout = findViewById(R.id.main_adTopBanner);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad for the banner ad.
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds a row's views so recycled rows skip the findViewById lookups; it is attached with
     * setTag.
     */
    public static class ViewHolder {
        public ImageView thumbnail;
        public TextView title;
    }

    /**
     * An inner class so row clicks can reach interstitialAd and start activities on the enclosing
     * VideoActivity.
     */
    public class VideoAdapter extends ArrayAdapter {
        public int layoutResId;
        public Context context;
        /**
         * The no_image drawable covers loading, empty-URI and failed-load cases; images are cached
         * in memory and on disk.
         */
        public DisplayImageOptions displayOptions;
        public ImageLoader imageLoader = ImageLoader.getInstance();
        /**
         * The same list passed to super, so getCount and getView read the activity's videos list
         * directly.
         */
        public ArrayList<VideoItem> items;

        public VideoAdapter(Context context, int layoutResourceId, ArrayList<VideoItem> data) {
            super(context, layoutResourceId, data);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.no_image);
            builder.showImageForEmptyUri(R.drawable.no_image);
            builder.showImageOnFail(R.drawable.no_image);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            displayOptions = builder.build();
            layoutResId = layoutResourceId;
            this.context = context;
            items = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            final VideoItem video = items.get(position);

            // A null convertView means no row can be recycled, so one is inflated and its holder
            // created; otherwise the tagged holder is reused.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResId, parent, false);
                holder = new ViewHolder();

                holder.thumbnail = row.findViewById(R.id.imageViewphotogridview);
                holder.title = row.findViewById(R.id.textView);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            // The thumbnail URL is the video id placed between two string resources.
            String imageurl = getResources().getString(R.string.agadnotag) + video.videoId + getResources().getString(R.string.pachdtag);
            imageLoader.displayImage(imageurl, holder.thumbnail, displayOptions);
            holder.title.setText(video.name);
            // The listener is set on every bind, so a recycled row opens the video now at its
            // position and not an earlier one.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation happens only in onComplete, so the detail screen opens only after
                    // the ad helper reports completion.
                    interstitialAd.showAd(new AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent i = new Intent(VideoActivity.this, VideoDetailActivity.class);
                            i.putExtra("videoid", video.videoId);
                            i.putExtra("videoname", video.name);
                            startActivityForResult(i, 122);
                        }
                    });
                }
            });
            return row;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

}
