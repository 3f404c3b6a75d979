/*
 * Binds a list of Contact objects to RecyclerView rows. Each row shows the name, the phone, either
 * a Picasso-loaded photo or a letter avatar, and an invite button. At construction the adapter
 * reads a JSON string list from the private "list" preferences file into invited.
 * InviteClickListener appends a phone number to that same list after it launches an SMS. The
 * context must be an Activity, because it is cast both in the constructor and when the placeholder
 * drawable is loaded.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.StringListTypeToken;
import app.data.Contact;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dravofen.freeaudio.videocalls.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so later
     * changes need a notify call before they show.
     */
    public ArrayList<Contact>contacts;
    /**
     * Phone numbers that were sent an invite: loaded from preferences here and appended by
     * InviteClickListener, but nothing in this class saves it back.
     */
    public ArrayList<String>invited;

    public ContactAdapter(Context context, ArrayList<Contact> contacts) {

        inflater=LayoutInflater.from(context);
        this.context=context;
        this.contacts=contacts;

        // Casting the context to Activity throws ClassCastException if a non-Activity context is
        // passed in.
        SharedPreferences prefs = ((Activity) this.context).getSharedPreferences("list",Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = prefs.getString("list", null);
        Type type = new StringListTypeToken().getType();
        // Gson returns null for a null json string, which is the case when nothing was saved yet,
        // hence the empty-list fallback below.
        ArrayList<String> list = (ArrayList<String>) gson.fromJson(json, type);
        invited = (list != null) ? list : new ArrayList<String>();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params apply.
        View view=inflater.inflate(R.layout.item_contact,parent,false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Contact contact=contacts.get(position);

        holder.nameView.setText(contact.name);
        holder.numberView.setText(contact.phone);




        // A null photo URI shows the first letter of the name instead of a picture; a null name
        // sets no letter, an empty name an empty one.
        if (contact.getPhotoUri()==null){
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgUser.setVisibility(View.GONE);
            String firstLetter="";
            if (contact.name!= null) {
            // For the name "Ana" this yields "A".
            if (!contact.name.isEmpty()) firstLetter+=contact.name.charAt(0);
           holder.imgAvatar.setText(firstLetter);}
        }
        else {

            holder. imgAvatar.setVisibility(View.GONE);
            holder.imgUser.setVisibility(View.VISIBLE);
            // Picasso.get() returns the shared instance, and the URI string is loaded
            // asynchronously into the circular image view.
            RequestCreator request = Picasso.get().load(contact.getPhotoUri());
            // account icon shown while the photo loads
            Drawable placeholder = getActivity(context).getResources().getDrawable(R.drawable.ic_baseline_account_box_24);
            request.placeholder(placeholder);
            // With a null callback, load success or failure is not reported back.
            request.into(holder.imgUser, null);
        }




        // A new listener is made on each bind so that it captures this position's contact;
        // recycled rows then invite the right number.
        holder.inviteButton.setOnClickListener(new InviteClickListener(this,contact));
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }


    /**
     * Looks up the row's subviews once per inflated view, so binding does not repeat findViewById
     * calls.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView numberView;
        public Button inviteButton;
        public TextView imgAvatar;
        public CircleImageView imgUser;



        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView= itemView.findViewById(R.id.txtName);
            numberView= itemView.findViewById(R.id.txtNumer);
            inviteButton= itemView.findViewById(R.id.btnInvite);
            imgAvatar= itemView.findViewById(R.id.StrUser);
            imgUser = itemView.findViewById(R.id.imgUser);


        }
    }

    /**
     * A plain cast: it throws ClassCastException if the context is not an Activity.
     */
    public final Activity getActivity(Context context)
    {
        return (Activity) context;
    }
}
