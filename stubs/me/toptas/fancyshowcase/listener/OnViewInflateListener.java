/* Stand-in for the FancyShowCaseView library, which no registry here serves. */
package me.toptas.fancyshowcase.listener;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnViewInflateListener {
    void onViewInflated(@NonNull View view);
}
