package com.gartefen.entry;

import java.io.Serializable;

public class PaperData implements Serializable {


}
