package com.ralrobex.matisse.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 相册模块页面的基类
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
