package com.gartefen.activity.ui;

public class InstitutionSet {
}
