/*
 * Displays, in the WebView of the webview layout, the page whose URL AppSettings.getHelpPage
 * returns; nothing else happens after creation.
 */
package com.callalia.free.spanish_vocab;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.callalia.trainer.lib.AppSettings;

/**
 * Shows the help page named in the settings.
 */
public class SpanishHelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		((WebView) findViewById(R.id.webView)).loadUrl(AppSettings.getHelpPage());
	}
}
