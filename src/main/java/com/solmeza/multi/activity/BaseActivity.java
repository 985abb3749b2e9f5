/*
 * FragmentActivity base that makes every subclass a View.OnClickListener, with an empty onClick
 * left for subclasses to override.
 */
package com.solmeza.multi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseActivity extends FragmentActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		
	}

	
}
