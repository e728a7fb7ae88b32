/**
 * Holds a set of public string fields plus two ints, most preset to defaults, while tag starts
 * null. RegisterForm.loadUserInfo copies nickname, phone, gender, zodiac, signature, city and
 * email into its form values. gender and zodiac must stay numeric strings, because the form parses
 * them as list indices. The setters only assign.
 */
public final class UserInfo 
{
  public String price = "1000000";
  public String pin = "0000";
  public String nickname = "小强";
  public String tag;
  public String phone = "0";
  public String gender = "0";
  public String zodiac = "0";
  public String signature = "这家伙很懒什么都没有留下";
  public String city = "无";
  public String email = "@.com.cn.net";
  public String kind = "0";
  public String rank = "0";
  public String level = "0";
  public int age = 0;
  public int score = 0;
  public String note = "";
  
 public final String getNickname()
  {
    return this.nickname;
  }
  public final void setNickname(String nickname) {
    this.nickname = nickname;
  }
  public final void setSignature(String s) {
    this.signature = s;
  }
  public final void setPrice(String s) {
    this.price = s;
  }
  public final void setPin(String s) {
    this.pin = s;
  }
  public final void setTag(String s) {
    this.tag = s;
  }
  public final void setGender(String s) {
    this.gender = s;
  }
  public final void setKind(String s) {
    this.kind = s;
  }
  public final void setLevel(String s) {
    this.level = s;
  }
  public final void setRank(String s) {
    this.rank = s;
  }
}
