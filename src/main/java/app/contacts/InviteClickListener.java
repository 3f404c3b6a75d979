/*
 * Handles an invite tap by opening an SMS composer addressed to the contact's phone, with the
 * shared invite text prefilled, and then records that phone in the adapter's invited list.
 */
package app.contacts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.data.Contact;

import com.dravofen.freeaudio.videocalls.R;

public class InviteClickListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final Contact contact;

    public InviteClickListener(ContactAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }


    @Override
    public void onClick(View v) {

        try {

            Uri uri = Uri.parse("smsto:" + contact.phone);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body", adapter.context.getString(R.string.share));
            adapter.context.startActivity(smsIntent);
            // Reached only if startActivity did not throw, so a failed launch records nothing.
            adapter.invited.add(contact.phone);
        } catch (Exception e) {
            // Any failure, such as no app handling smsto:, shows the exception message instead of
            // crashing.
            Toast.makeText(adapter.context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
