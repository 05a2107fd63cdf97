/*
 * Shows a title and a body text, both taken from the launching Intent's "title" and "content"
 * extras, with a back icon that closes the screen.
 */
package com.norsaren.apple.bloodline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsaren.apple.bloodline.R;

/**
 * Shows one text page, e.g. a genealogy's preface: extras "title" and "content".
 */
public class GeneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.lly_back)
    ImageView lly_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gene);
        ButterKnife.bind(this);
        // A missing extra yields null, which TextView.setText shows as an empty text.
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_content.setText(getIntent().getStringExtra("content"));
        lly_back.setOnClickListener(v -> finish());
    }
}
