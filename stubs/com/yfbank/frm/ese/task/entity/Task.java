// Stand-in for the shared module's task entity (com.yfbank.frm.ese.task), named by reference checks.
package com.yfbank.frm.ese.task.entity;

public class Task {
}
