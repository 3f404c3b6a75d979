/*
 * Builds the discover screen: it inflates the layout, starts loading a native ad, and wires
 * buttons that open other activities or a bottom-sheet share menu. The ad flow runs from
 * onCreateView, which assigns nativeAd and then calls loadAd, to DiscoverAdListener.onAdLoaded,
 * which calls populateNativeAd only when the loaded ad is the same instance still held in
 * nativeAd. The lifecycle callbacks destroy the ad and clear the shared fields. Each share button
 * sends the same text resource to one fixed app package and shows a non-cancelable alert when no
 * activity there accepts it.
 */
package app.ads.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.dravofen.freeaudio.videocalls.InviteContacts;
import com.dravofen.freeaudio.videocalls.NewsLoad;
import com.dravofen.freeaudio.videocalls.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends Fragment {
    /**
     * Ad container, looked up inside populateNativeAd; it stays null until an ad has been shown
     * and is cleared again in onDestroyView.
     */
    public NativeAdLayout adLayout;
    /**
     * Set in onCreateView and read by DiscoverAdListener, which compares a loaded ad to this field
     * by identity, so callbacks for an ad no longer held here are ignored.
     */
    public NativeAd nativeAd;


    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the view-bound references when the view is torn down, so a later ad callback finds
        // nativeAd null and returns early instead of touching a missing view.
        adLayout = null;
        nativeAd = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Destroys the ad whenever the fragment pauses; onResume does not create or load a new
        // one.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Inflates native_ad_layout into the ad container and fills it from the ad's metadata. It is
     * called from DiscoverAdListener with the same instance as the field, and it requires
     * getView() to be non-null, so it must only run while the fragment's view exists. The steps
     * run in order: unregister earlier views, inflate and add the ad view, replace the options
     * view, set the texts, then register interaction.
     */
    public final void populateNativeAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adLayout = getView().findViewById(R.id.native_ad_container);
        // The inflater comes from the hosting activity, so an attached fragment is also required.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adLayout, false);
        // Because attachToRoot is false on inflate, the view is added explicitly here; the
        // container is not cleared first.
        adLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeAd, adLayout);
        // Removing all children before adding keeps exactly one options view in the choices
        // container across repeated calls.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's layout space, unlike GONE; its text is still set on the
        // next line either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // The clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as clickable; body, social
        // context and sponsored label are not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Hands the ad view, media view, icon view and clickable list to the SDK, which renders
        // media and handles clicks; it follows the unregisterView call at the top of this method.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);

        // The ad placement id is read from a string resource; nativeAd must be assigned before
        // loadAd so the listener's identity check matches.
        nativeAd = new NativeAd(getActivity(), getString(R.string.Bannerdiscoverfragment));
        DiscoverAdListener discoverListener = new DiscoverAdListener(this);
        // Loading is asynchronous: the listener fires later, after onCreateView has returned, when
        // getView() inside populateNativeAd is available.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(discoverListener).build());


        // Both buttons start plain activities with explicit intents and no extras.
        rootView.findViewById(R.id.gocontacts).setOnClickListener(view -> startActivity(new Intent(getActivity(), InviteContacts.class)));
        rootView.findViewById(R.id.loadnews).setOnClickListener(view -> startActivity(new Intent(getActivity(), NewsLoad.class)));

        // Builds a fresh bottom sheet on every click and attaches all share handlers to that
        // sheet's views.
        rootView.findViewById(R.id.godiscover).setOnClickListener(view -> {

            //Menu
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            // requestWindowFeature has to be called before setContentView, which is why it comes
            // first.
            bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bottomSheetDialog.setContentView(R.layout.bottom_share2);

            // Looked up after setContentView, since the dialog's findViewById finds nothing before
            // its content is set.
            LinearLayout cancel = bottomSheetDialog.findViewById(R.id.cancel);

            // The sheet is shown before the icons load; the image views already exist because the
            // content view was set.
            bottomSheetDialog.show();

            ImageView ic1 = bottomSheetDialog.findViewById(R.id.image1);
            // Picasso fetches each icon asynchronously into its view; the null callback means no
            // success or failure handling.
            Picasso.get().load("https://share-icons.example/wp-content/uploads/2020/09/messenger.png").into(ic1, null);
            ImageView ic2 = bottomSheetDialog.findViewById(R.id.image2);
            Picasso.get().load("https://share-icons.example/wp-content/uploads/2020/09/insta.png").into(ic2, null);
            ImageView ic3 = bottomSheetDialog.findViewById(R.id.image3);
            Picasso.get().load("https://share-icons.example/wp-content/uploads/2020/09/whats.png").into(ic3, null);
            ImageView ic4 = bottomSheetDialog.findViewById(R.id.image4);
            Picasso.get().load("https://share-icons.example/wp-content/uploads/2020/09/twett.png").into(ic4, null);
            ImageView ic5 = bottomSheetDialog.findViewById(R.id.image5);
            Picasso.get().load("https://share-icons.example/wp-content/uploads/2020/09/snap.png").into(ic5, null);
            ImageView ic6 = bottomSheetDialog.findViewById(R.id.image6);
            Picasso.get().load("https://share-icons.example/wp-content/uploads/2020/09/sky.png").into(ic6, null);


            //FACEBOOK MESENGER SHARER
            bottomSheetDialog.findViewById(R.id.faceshare).setOnClickListener(v2 -> {
                // Tries the first package; on ActivityNotFoundException it retries the same text
                // with a second package, and only if both fail does it show the failed2 alert.
                Intent fb = new Intent();
                fb.setAction(Intent.ACTION_SEND);
                fb.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                fb.setType("text/plain");
                fb.setPackage("com.facebook.orca");
                // startActivity throws ActivityNotFoundException when no activity in the set
                // package handles ACTION_SEND with this type.
                try {
                    startActivity(fb);
                } catch (android.content.ActivityNotFoundException ex) {

                    // Fall back to Messenger Lite
                    Intent facebook = new Intent();
                    facebook.setAction(Intent.ACTION_SEND);
                    facebook.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                    facebook.setType("text/plain");
                    facebook.setPackage("com.facebook.mlite");
                    try {
                        startActivity(facebook);
                    } catch (android.content.ActivityNotFoundException exa) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // Non-cancelable, so only the positive button, which calls cancel, closes
                        // the alert.
                        builder.setCancelable(false);
                        builder.setMessage(getString(R.string.failed2));
                        builder.setPositiveButton(getString(R.string.okthanks), (dialog2, id) -> dialog2.cancel());
                        builder.create().show();
                    }
                }
            });

            //Instagram Sharer
            bottomSheetDialog.findViewById(R.id.instashare).setOnClickListener(v2 -> {
                // Builds an android.resource URI for the drawable named logo inside this app's own
                // package.
                String url = "android.resource://" + getActivity().getPackageName() + "/drawable/logo";
                Uri uri = Uri.parse(url);
                Intent iG = new Intent(Intent.ACTION_SEND);
                iG.setType("image/png");
                iG.setType("text/plain");
                // The intent carries both the resource URI as a stream extra and the share text.
                iG.putExtra(Intent.EXTRA_STREAM, uri);
                iG.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                iG.setPackage("com.instagram.android");

                try {
                    startActivity(iG);

                } catch (android.content.ActivityNotFoundException ex) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.failed6));
                    builder.setPositiveButton(getString(R.string.okthanks), (dialog2, id) -> dialog2.cancel());
                    builder.create().show();
                }
            });

            //Whatsapp Sharer
            bottomSheetDialog.findViewById(R.id.whatsshare).setOnClickListener(v2 -> {
                // Text-only share to one package; the catch shows the failed3 alert.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                //(media type is "text/plain") for share message without media
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));

                try {
                    startActivity(whatsappIntent);

                } catch (android.content.ActivityNotFoundException ex) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.failed3));
                    builder.setPositiveButton(getString(R.string.okthanks), (dialog2, id) -> dialog2.cancel());
                    builder.create().show();
                }
            });

            //Twitter Sharer
            bottomSheetDialog.findViewById(R.id.twettshare).setOnClickListener(v2 -> {
                // Same pattern with the drawable named logotok, sent as a stream together with the
                // share text.
                String url = "android.resource://" + getActivity().getPackageName() + "/drawable/logotok";
                Uri uri = Uri.parse(url);
                Intent iTwitter = new Intent();
                iTwitter.setAction(Intent.ACTION_SEND);
                iTwitter.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                iTwitter.setType("text/plain");
                iTwitter.putExtra(Intent.EXTRA_STREAM, uri);
                iTwitter.setType("image/png");
                iTwitter.setPackage("com.twitter.android");

                try {
                    startActivity(iTwitter);

                } catch (android.content.ActivityNotFoundException ex) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.failed1));
                    builder.setPositiveButton(getString(R.string.okthanks), (dialog2, id) -> dialog2.cancel());
                    builder.create().show();
                }

            });

            //Snapchat Sharer
            bottomSheetDialog.findViewById(R.id.snapshare).setOnClickListener(v2 -> {
                // Text-only share to one package; the catch shows the failed4 alert.
                Intent snapchatIntent = new Intent(Intent.ACTION_SEND);
                //(media type is "text/plain") for share message without media
                snapchatIntent.setType("text/plain");
                snapchatIntent.setPackage("com.snapchat.android");
                snapchatIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));

                try {
                    startActivity(snapchatIntent);

                } catch (android.content.ActivityNotFoundException ex) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.failed4));
                    builder.setPositiveButton(getString(R.string.okthanks), (dialog2, id) -> dialog2.cancel());
                    builder.create().show();
                }
            });

            //Skype Sharer
            bottomSheetDialog.findViewById(R.id.skypeshare).setOnClickListener(v2 -> {

                // Text-only share to one package; the catch shows the failed5 alert.
                Intent skype = new Intent(Intent.ACTION_SEND);
                //(media type is "text/plain") for share message without media
                skype.setType("text/plain");
                skype.setPackage("com.skype.raider");
                skype.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));

                try {
                    startActivity(skype);

                } catch (android.content.ActivityNotFoundException ex) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.failed5));
                    builder.setPositiveButton(getString(R.string.okthanks), (dialog2, id) -> dialog2.cancel());
                    builder.create().show();
                }
            });

            //Copy Button
            bottomSheetDialog.findViewById(R.id.copy).setOnClickListener(v2 -> {

                // The application context is used both to get the clipboard service and for the
                // toast below.
                Context applicationContext = getActivity().getApplicationContext();
                getActivity().getApplicationContext();
                ClipboardManager clipboard = (ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries an empty label and the same share text the other buttons send.
                ClipData clip = ClipData.newPlainText("", getString(R.string.share));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity().getApplicationContext(), "Url Copied, share it with friends", Toast.LENGTH_LONG).show();

            });

            //More Share Button
            bottomSheetDialog.findViewById(R.id.more).setOnClickListener(v2 -> {
                // No package is set, so the chooser lists every app that handles a text/plain
                // send; there is no catch on this path.
                Intent iMore = new Intent(android.content.Intent.ACTION_SEND);
                iMore.setType("text/plain");
                iMore.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                startActivity(Intent.createChooser(iMore, "Share ToTok via"));
            });

            // Only dismisses the sheet; the handlers above leave it open after a share starts.
            cancel.setOnClickListener(v1 -> bottomSheetDialog.dismiss());
        });

        // The ad is still loading at this point and is rendered later through DiscoverAdListener.
        return rootView;

    }
}
