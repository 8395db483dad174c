package com.gartefen.entry;

/**
 * @Title: PublicParams.java
 * @Package com.gartefen.entry
 * @Description: 全局的数据对象
 * 
 */
public class PublicParams {

}
