/*
 * Builds random Chinese-style names for test data. It picks one character from the surname string
 * and one or two from the given-name string, using a single shared Random.
 */
package com.ixmerex.deersound.utils.contact;

import java.util.Random;

/**
 * 随机生成测试数据
 */
public class RandomValue {

    private static final String FIRST_NAMES = "赵钱孙李周吴郑王冯陈褚卫蒋沈韩杨朱秦尤许何吕施张孔曹严华金魏陶姜";
    private static final String GIVEN_NAMES = "伟刚勇毅俊峰强军平保东文辉力明永健世广志义兴良海山仁波宁贵福生龙元全国胜学祥才发武新利清飞彬富顺信子杰涛昌成康星光天达安岩中茂进林有坚和彪博诚先敬震振壮会思群豪心邦承乐绍功松善厚庆磊民友裕河哲江超浩亮政谦亨奇固之轮翰朗伯宏言若鸣朋斌梁栋维启克伦翔旭鹏泽晨辰士以建家致树炎德行时泰盛雄琛钧冠策腾楠榕风航弘秀娟英华慧巧美娜静淑惠珠翠雅芝玉萍红娥玲芬芳燕彩春菊兰凤洁梅琳素云莲真环雪荣爱妹霞香月莺媛艳瑞凡佳嘉琼勤珍贞莉桂娣叶璧璐娅琦晶妍茜秋珊莎锦黛青倩婷姣婉娴瑾颖露瑶怡婵雁蓓纨仪荷丹蓉眉君琴蕊薇菁梦岚苑婕馨瑗琰韵融园艺咏卿聪澜纯毓悦昭冰爽琬茗羽希宁欣飘育滢馥筠柔竹霭凝晓欢霄枫芸菲寒伊亚宜可姬舒影荔枝思丽";
    private static final Random RANDOM = new Random();

    /**
     * 随机生成一个中文姓名（姓 + 一到两个字的名）
     */
    public static String getChineseName() {
        StringBuilder name = new StringBuilder();
        name.append(FIRST_NAMES.charAt(RANDOM.nextInt(FIRST_NAMES.length())));
        // nextInt(2) returns 0 or 1, so whole names are two or three characters long.
        int length = 1 + RANDOM.nextInt(2);
        for (int i = 0; i < length; i++) {
            name.append(GIVEN_NAMES.charAt(RANDOM.nextInt(GIVEN_NAMES.length())));
        }
        return name.toString();
    }
}
