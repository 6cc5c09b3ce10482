/*
 * Holds branch statistics: a ChildBranch list, level entries in lf_total, and int totals and
 * counts, each with a plain getter and setter.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class MyBranchOfficeData {
	private ArrayList<ChildBranch> list;
	/**
	 * The int fields read 0 when never set, while the two list fields stay null, so callers check
	 * the lists for null but not the totals.
	 */
	private int child_z_total; // 子级总交易
	private int child_j_total; // 子级总交易
	private int child_z_j_total; // 孙级总交易
	private ArrayList<UserChildLevel> lf_total; // 等级信息
	private int total; //@int 交易总数
	private int count; //@int 分店总数

	/**
	 * Returns the stored list itself, so a caller's edits change this object.
	 */
	public ArrayList<ChildBranch> getList() {
		return list;
	}

	public void setList(ArrayList<ChildBranch> list) {
		this.list = list;
	}

	public int getChild_z_total() {
		return child_z_total;
	}

	public void setChild_z_total(int child_z_total) {
		this.child_z_total = child_z_total;
	}

	public int getChild_j_total() {
		return child_j_total;
	}

	public void setChild_j_total(int child_j_total) {
		this.child_j_total = child_j_total;
	}

	public int getChild_z_j_total() {
		return child_z_j_total;
	}

	public void setChild_z_j_total(int child_z_j_total) {
		this.child_z_j_total = child_z_j_total;
	}

	public ArrayList<UserChildLevel> getLf_total() {
		return lf_total;
	}

	public void setLf_total(ArrayList<UserChildLevel> lf_total) {
		this.lf_total = lf_total;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	

}
