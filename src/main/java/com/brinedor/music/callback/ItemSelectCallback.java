/*
 * Carries a list selection; MainActivity implements it to open MusicPlayActivity.
 */
package com.brinedor.music.callback;

public interface ItemSelectCallback {

    void onItemSelected(int position,String typeid,String categoryid,int key);

}
