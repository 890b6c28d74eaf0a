/*
 * Fluent wrapper around an AppCompat AlertDialog.Builder: setContext creates the builder and must
 * come first, the setters fill in the title, message and buttons, and build shows the dialog.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

public class DialogBuilder {

     /**
      * Null until setContext runs; every other method dereferences it, so calling any of them
      * first throws NullPointerException.
      */
     AlertDialog.Builder builder;

    public DialogBuilder setContext(AppCompatActivity context) {
         builder = new AlertDialog.Builder(context);
        return this;
    }

    public  DialogBuilder setTitle(String title){
        builder.setTitle(title);
        return this;
    }

    public  DialogBuilder setContent(String content){
        builder.setMessage(content);
        return this;
    }

    public  DialogBuilder setHtmlContent(String content){
        // Html.fromHtml turns markup in the string into styled text before it becomes the message.
        builder.setMessage(Html.fromHtml(content));
        return this;
    }

    public  DialogBuilder setNegativeButton(String name){
        // The listener does nothing itself; AlertDialog closes on any button press, so this button
        // just dismisses the dialog.
        builder.setNegativeButton(name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        return this;
    }

    public  DialogBuilder setNegativeButton(){
        // Same as the named version, with the fixed label 取消.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        return this;
    }

    public  DialogBuilder setPositiveButton(String name){
        builder.setPositiveButton(name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
             dialogInterface.dismiss();
            }
        });
        return this;
    }
    /**
     * Each call shows a new dialog from the builder and returns this rather than the dialog, so
     * the caller keeps no handle to dismiss it.
     */
    public DialogBuilder build(){

        builder.show();
        return this;
    }
}
