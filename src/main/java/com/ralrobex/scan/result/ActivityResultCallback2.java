/*
 * Receives the result code and data Intent that ResultFragment delivers for one launched request.
 */
package com.ralrobex.scan.result;

import android.content.Intent;

//把直接startActivityForResult中的OnActivityResult变成一个回调
public interface ActivityResultCallback2 {
    void onResult(int resultCode, Intent data);
}
