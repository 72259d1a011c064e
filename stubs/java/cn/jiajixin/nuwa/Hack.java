// 替身：Nuwa 热修复库（cn.jiajixin.nuwa）的 Hack 类。真库让每个类引用它以免被打上 CLASS_ISPREVERIFIED；这里只是个空类。
package cn.jiajixin.nuwa;

public class Hack {
}
