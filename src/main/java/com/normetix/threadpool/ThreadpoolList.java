/*
 * Singly linked list with head and tail pointers. The pool uses it as a FIFO queue (addElement at
 * the tail, delFromFront at the head) and as a thread registry. One shared cursor, currNode,
 * drives firstElement/getNext iteration, and most mutators reposition it. No method synchronizes,
 * so callers lock the list object itself. Element matching uses the stored objects' equals; node
 * comparisons use ListNode's inherited identity equals.
 */
package com.normetix.threadpool;

public class ThreadpoolList {
	private int elementCount = 0;
	private ListNode currNode = null;
	private ListNode lastNode = null;
	private ListNode firstNode = null;

	class ListNode {
		Object data;
		ListNode next;

		ListNode(Object o) {
			data = o;
			next = null;
		}

		ListNode(Object o, ListNode ln) {
			data = o;
			next = ln;
		}
	}

	public void insertAtFront(Object o) {
		if (firstNode == null) {
			firstNode = new ListNode(o);
			lastNode = firstNode;
		} else {
			firstNode = new ListNode(o, firstNode);
		}
		setElementCount(getElementCount() + 1);
	}

	public void addElement(Object o) {
		if (firstNode == null) {
			firstNode = new ListNode(o);
			lastNode = firstNode;
			currNode = firstNode;
		} else {
			lastNode.next = new ListNode(o);
			lastNode = lastNode.next;
			// The cursor follows the newest element.
			currNode = lastNode;
		}
		setElementCount(getElementCount() + 1);
	}

	public Object delFromFront() {
		Object o;
		if (firstNode == null) {
			return null;
		}
		o = firstNode.data;
		// For a single-node list, both ends are cleared, which keeps isEmpty (it checks only
		// firstNode) consistent.
		if (firstNode.equals(lastNode)) {
			firstNode = lastNode = null;
		} else {
			firstNode = firstNode.next;
		}
		setElementCount(getElementCount() - 1);
		currNode = firstNode;
		return o;
	}

	public Object delFromBack() {
		if (firstNode == null) {
			return null;
		}
		ListNode temp_node;
		Object return_value = lastNode.data;
		if (firstNode.equals(lastNode)) {
			firstNode = lastNode = currNode = null;
		} else {
			temp_node = firstNode;
			// Nodes have no back pointers, so finding the new tail means walking from the head,
			// which takes time linear in the length.
			while (!(temp_node.next.equals(lastNode))) {
				temp_node = temp_node.next;
			}
			lastNode = temp_node;
			lastNode.next = null;
			currNode = lastNode;
		}
		setElementCount(getElementCount() - 1);
		return return_value;
	}

	public boolean isEmpty() {
		return firstNode == null;
	}

	public void removeAllElements() {
		while (firstNode != null) {
			delFromFront();
		}
		setElementCount(0);
	}

	public Object lastElement() {
		if (lastNode == null)
			return null;
		currNode = lastNode;
		return lastNode.data;
	}

	public Object firstElement() {
		if (firstNode == null)
			return null;
		currNode = firstNode;
		return firstNode.data;
	}

	public Object getNext() {
		if (firstNode == null) {
			return null;
		}
		// At the tail this returns null without moving the cursor, so repeated calls keep
		// returning null.
		if (currNode.next != null) {
			currNode = currNode.next;
			return currNode.data;
		}
		return null;
	}

	public boolean removeElement(Object object) {
		ListNode previousNode;
		ListNode saveNode;
		boolean result = false;
		if (firstNode == null) {
			return false;
		}
		// On a miss the cursor is restored. On a hit it lands on the removed node's predecessor,
		// or on the new head when the head itself was removed.
		saveNode = currNode;
		if (object.equals(firstNode.data)) {
			if (firstNode.equals(lastNode)) {
				firstNode = lastNode = null;
			} else {
				firstNode = firstNode.next;
			}
			currNode = firstNode;
			result = true;
		} else {
			previousNode = firstNode;
			while (previousNode != null) {
				if (previousNode.next == null) {
					break;
				} else if (object.equals(previousNode.next.data)) {
					previousNode.next = previousNode.next.next;
					if (previousNode.next == null) {
						lastNode = previousNode;
					}
					result = true;
					break;
				}
				previousNode = previousNode.next;
			}
			if (result) {
				currNode = previousNode;
			} else {
				currNode = saveNode;
			}
		}
		if (result) {
			setElementCount(getElementCount() - 1);
		}
		return result;
	}

	/**
	 * Leaves the cursor on the matching node, or null after a miss.
	 */
	public int indexOf(Object object) {
		if (firstNode == null) {
			return -1;
		}
		int i = -1;
		currNode = firstNode;
		while (currNode != null) {
			i++;
			if ((currNode.data).equals(object))
				break;
			currNode = currNode.next;
		}
		if (currNode == null)
			return -1;
		return i;
	}

	/**
	 * Places the element at position index by walking to the node at index-1 and splicing after
	 * it. Example with [A, B]: index 2 stops at B and appends X as the new tail. Index 5 runs off
	 * the end and returns without inserting. Index 0, or any index on an empty list, puts the
	 * element at the head. The cursor is left unchanged.
	 */
	public void insert(Object object, int index) {
		ListNode t = firstNode;
		int i = 0;
		while (t != null) {
			if (i < index - 1) {
				t = t.next;
				i++;
			} else {
				break;
			}
		}
		if (t == null && firstNode != null) {
			return;
		}
		ListNode bookmark = new ListNode(object);
		if (firstNode == null || index == 0) {
			bookmark.next = firstNode;
			if (firstNode == null) {
				lastNode = bookmark;
			}
			firstNode = bookmark;
		} else {
			bookmark.next = t.next;
			if (t.next == null) {
				lastNode = bookmark;
			}
			t.next = bookmark;
		}
		setElementCount(getElementCount() + 1);
	}

	public int getElementCount() {
		return elementCount;
	}

	/**
	 * The count is kept separately from the nodes, and isEmpty ignores it.
	 */
	public void setElementCount(int elementCount) {
		this.elementCount = elementCount;
	}

}
