/*
 * Activity whose onCreate runs the Hilt base setup first, then sets activity_conversation_export
 * as its content through DataBindingUtil, which binds the layout.
 */
package io.crew.android.conversationexport;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.garlelia.android.crew.R;

public final class ConversationExportActivity extends ConversationExportHiltActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_conversation_export);
    }
}
