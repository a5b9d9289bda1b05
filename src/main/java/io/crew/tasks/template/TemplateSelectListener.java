/*
 * UI callbacks for template selection: view clicks, search and title text changes, and dismissal.
 */
package io.crew.tasks.template;

import android.view.View;

interface TemplateSelectListener {

    void onClick(View view);

    void onQueryChanged(String query);

    void onTitleChanged(String title);

    void onDismiss();

}
