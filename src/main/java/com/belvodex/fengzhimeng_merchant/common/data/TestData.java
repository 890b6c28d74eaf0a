/*
 * Produces placeholder content: a fixed list of strings of different lengths, random snippets cut
 * from two fixed sentences, a random price string and a random number below 100. Each method
 * builds its own Random, so calls share no state.
 */
package com.belvodex.fengzhimeng_merchant.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestData {

    public static List<String> getLists()
    {
        List<String> list = new ArrayList<>();
        list.add("测试说");
        list.add("测");
        list.add("测试说测试说");
        list.add("测试说测试说测试说测试说");
        list.add("测试说测试说");
        list.add("测试说");
        return list;
    }

    //产生随机字符串，取固定文本中的随机一段
    public static String getRandomStringTitle() {
        Random random = new Random();
        String text = "控制点亮的星星个数但是不点亮的星星也会展示";
        // The two cut points fall in 0–19 and are put in ascending order before slicing. For
        // example, cutA=7 and cutB=3 give characters 3 through 6. Equal cuts give an empty string.
        int cutA = random.nextInt(20);
        int cutB = random.nextInt(20);
        if (cutA > cutB)
            return text.subSequence(cutB, cutA).toString();
        else
            return text.subSequence(cutA, cutB).toString();
    }

    public static String getRandomPrice() {
        Random random = new Random();
        int yuan = random.nextInt(1000);
        int fen = random.nextInt(100);
        // fen is not zero-padded, so yuan 12 with fen 5 prints as "12.5".
        return yuan+"."+fen;
    }

    //产生随机字符串，取固定文本中的随机一段
    public static String getRandomStringMore() {
        Random random = new Random();
        String text = "控制点亮的星星个数，但是不点亮的星星也会展示；达不到我项目需求只显示点亮星星可数的要求，于是可以加一行代码，再次调整代码";
        // The cut points fall in 0–59, so the end index never passes the end of the text.
        int cutA = random.nextInt(60);
        int cutB = random.nextInt(60);
        if (cutA > cutB)
            return text.subSequence(cutB, cutA).toString();
        else
            return text.subSequence(cutA, cutB).toString();
    }

    //产生随机整数
    public static String getRandomNum() {
        Random random = new Random();
        return "" + random.nextInt(100);
    }

}
