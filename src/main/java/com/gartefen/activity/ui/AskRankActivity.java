package com.gartefen.activity.ui;

public class AskRankActivity {
}
