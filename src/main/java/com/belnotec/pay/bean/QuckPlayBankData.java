/*
 * Wraps a package-private list of Quck_Pay_Bank_Card_Info entries with a public getter and setter.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class QuckPlayBankData {
ArrayList<Quck_Pay_Bank_Card_Info> list;

public ArrayList<Quck_Pay_Bank_Card_Info> getList() {
	return list;
}

public void setList(ArrayList<Quck_Pay_Bank_Card_Info> list) {
	this.list = list;
}
}
