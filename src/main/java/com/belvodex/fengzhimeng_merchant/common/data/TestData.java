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
        String RandomStringData = "控制点亮的星星个数但是不点亮的星星也会展示";
        int randoma = random.nextInt(20);
        int randomb = random.nextInt(20);
        if (randoma > randomb)
            return RandomStringData.subSequence(randomb, randoma).toString();
        else
            return RandomStringData.subSequence(randoma, randomb).toString();
    }

    public static String getRandomPrice() {
        Random random = new Random();
        int randoma = random.nextInt(1000);
        int randomb = random.nextInt(100);
        return randoma+"."+randomb;
    }

    //产生随机字符串，取固定文本中的随机一段
    public static String getRandomStringMore() {
        Random random = new Random();
        String RandomStringData = "控制点亮的星星个数，但是不点亮的星星也会展示；达不到我项目需求只显示点亮星星可数的要求，于是可以加一行代码，再次调整代码";
        int randoma = random.nextInt(60);
        int randomb = random.nextInt(60);
        if (randoma > randomb)
            return RandomStringData.subSequence(randomb, randoma).toString();
        else
            return RandomStringData.subSequence(randoma, randomb).toString();
    }

    //产生随机整数
    public static String getRandomNum() {
        Random random = new Random();
        return "" + random.nextInt(100);
    }

}
