// A small stand-in for SuperAdapter's OnItemClickListener, written from its callers.
package org.byteam.superadapter.recycler;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int viewType, int position);
}
