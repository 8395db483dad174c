package com.gartefen.action.web;

public class GetPaperHistoryByWeb {
}
