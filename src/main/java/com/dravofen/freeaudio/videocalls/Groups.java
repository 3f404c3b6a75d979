/*
 * Groups screen: the back button calls onBackPressed, and the gogroups button starts
 * GroupsAddActivity with no extras. With no extras, that screen's group stays null and its send
 * button goes on to GroupsAddActivity2.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.chat.BaseActivity;

public class Groups extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);

        ImageButton btnBack = findViewById(R.id.lyt_back);
        btnBack.setOnClickListener(view -> onBackPressed());
        Button creategroup = findViewById(R.id.gogroups);
        creategroup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(Groups.this, GroupsAddActivity.class);
                startActivity(mainIntent);
            }

        });


    }
}
