package com.gartefen.action.web;

public class GetPaperByWeb {
}
