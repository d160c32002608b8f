// Stand-in for AppCompat's SupportMenu (the support-side menu of an action mode).
package menu;

public class MenuModel {
}
