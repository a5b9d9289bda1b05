/*
 * Component built from an AppCompatActivity that hands out MessageDetailComponent builders.
 */
package app.di2;

import androidx.appcompat.app.AppCompatActivity;

public interface AppCompatComponent {
  MessageDetailComponent.Builder messageDetailBuilder();

  interface Builder {
    Builder activity(AppCompatActivity activity);

    AppCompatComponent build();
  }
}
