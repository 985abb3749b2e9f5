/*
 * Singly linked list of TimerHandler nodes with the newest insert at the head. Every lookup and
 * removal walks from the head and compares handler ids, never object identity, and size counts the
 * nodes by a full walk on each call. On an empty list deleteFirst, find and remove throw a checked
 * Exception rather than returning, so callers test isEmpty first or catch.
 */
package com.solmeza.multi.ble;

public class TimerLinkedList {
	// 属性
	private Node first; // 链表的第一个节点

	// 构造
	public TimerLinkedList() {
		this.first = null;
	}

	// 判断链表是否为空
	public boolean isEmpty() {
		return (first == null);
	}

	/**
	 * Only the head is checked for the same id, so a repeat is skipped only when it is the newest
	 * entry: inserting ids 1, 2, 1 leaves three nodes, 1 -> 2 -> 1.
	 */
	public void insertFirst(int id) {
		if (first == null) {
			Node newNode = new Node(new TimerHandler(id));
			newNode.next = first;
			first = newNode;
		} else {
			if (first.obj.getId() == id) {
				return;
			} else {
				Node newNode = new Node(new TimerHandler(id));
				newNode.next = first;
				first = newNode;
			}
		}
	}
	
	/**
	 * Same head-only duplicate check as the int version, but stores the caller's handler instead
	 * of creating a new one.
	 */
	public void insertFirst(TimerHandler obj) {
		if (first == null) {
			Node newNode = new Node(obj);
			newNode.next = first;
			first = newNode;
		} else {
			if (first.obj.getId() == obj.getId()) {
				return;
			} else {
				Node newNode = new Node(obj);
				newNode.next = first;
				first = newNode;
			}
		}
	}

	// 删除链表第一个节点
	public Object deleteFirst() throws Exception {
		if (first == null) {
			throw new Exception("empty!");
		}
		Node temp = first; // 让临时节点等于引用明地址节点
		first = first.next; // 把引用明地址修改一下，指向下一个节点的地址
		return temp.obj; // 返回删除的节点的对象
	}

	// 查找链表中的指定节点，返回该节点的对象，不存在返回null
	public TimerHandler find(int id) throws Exception {
		// An empty list throws here, while a non-empty list without the id returns null, so
		// callers must handle both outcomes.
		if (first == null) {
			throw new Exception("LinkedList is empty!");
		}
		Node current = first; // 把第一个节点做为当前节点
		while (current != null) { // 如果当前节点不为空
			if (current.obj.getId() == id) { // 判断当前节点的对象索引与指定对象索引是否相等？
				return current.obj; // 找到后，返回当前节点的对象
			}
			current = current.next; // 否则，让当前节点指向下一个节点
		}
		return null; // 找遍整个链表都没有找到，返回null
	}

	public TimerHandler find(TimerHandler obj) throws Exception {
		if (first == null) {
			throw new Exception("LinkedList is empty!");
		}
		Node current = first; // 把第一个节点做为当前节点
		while (current != null) { // 如果当前节点不为空
			// A match by id returns the stored handler, which may be a different instance from
			// obj.
			if (current.obj.getId() == obj.getId()) { // 判断当前节点的对象索引与指定对象索引是否相等？
				return current.obj; // 找到后，返回当前节点的对象
			}
			current = current.next; // 否则，让当前节点指向下一个节点
		}
		return null; // 找遍整个链表都没有找到，返回null
	}

	// 删除链表中的指定节点
	public void remove(int id) throws Exception {
		if (first == null) {
			throw new Exception("LinkedList is empty!");
		} else if (first.obj.getId() == id) { // 第一个节点就是指定节点的情况
			first = first.next; // 让引用明的相关地址指向下一个地址
		} else {
			Node newOne = first; // 让新节点等于第一个节点
			Node oldOne = first.next; // 让旧节点等于第一个节点的下一个节点
			while (oldOne != null) { // 如果没有找遍整个链表
				// Past the head the loop keeps going, so every later node with this id is
				// unlinked; newOne stays on the last kept node.
				if (oldOne.obj.getId() == id) { // 发现指定节点
					newOne.next = oldOne.next;
				} else {
					newOne = oldOne; // 下面开始找下一个节点
				}
				oldOne = oldOne.next;
			}
		}
	}

	public void remove(TimerHandler obj) throws Exception {
		if (first == null) {
			throw new Exception("LinkedList is empty!");
		} else if (first.obj.getId() == obj.getId()) { // 第一个节点就是指定节点的情况
			first = first.next; // 让引用明的相关地址指向下一个地址
		} else {
			Node newOne = first; // 让新节点等于第一个节点
			Node oldOne = first.next; // 让旧节点等于第一个节点的下一个节点
			while (oldOne != null) { // 如果没有找遍整个链表
				// Same id-based rule as remove(int): nodes are matched by id, not by the handler
				// instance passed in.
				if (oldOne.obj.getId() == obj.getId()) { // 发现指定节点
					newOne.next = oldOne.next;
				} else {
					newOne = oldOne; // 下面开始找下一个节点
				}
				oldOne = oldOne.next;
			}
		}
	}

	// 显示链表中的所有节点
	public void display() {
		if (first == null) {
			System.out.println("empty");
		}
		Node current = first; // 让当前节点等于第一个节点
		while (current != null) { // 如果没有找遍整个链表
			System.out.print(current.obj.toString() + " -> "); // 打印当前节点中的对象
			current = current.next; // 让当前节点等于下一个节点
		}
		System.out.println("\n");
	}

	/** 获取链表中的所有节点的个数 */
	public int size() {
		int length = 0;
		Node current = first;
		while (current != null) {
			length++;
			current = current.next;
		}
		return length;
	}

	// 内部类，链表中的节点
	private class Node {
		// 属性
		private TimerHandler obj;
		private Node next;

		// 构造
		public Node(TimerHandler obj) {
			this.next = null;
			this.obj = obj;
		}

		@Override
		public String toString() {
			return "Node [obj=" + obj + ", next=" + next + "]";
		}
	}

}
