#!/usr/bin/env python3
"""Writes src/main/assets/databases.db (schema 58) and one short silent WAV per sound name in
src/main/res/raw. Sound names are pathVoice + "_" + voice type, as the screens build them.
Fails if the Java code asks getLocalizedValue for an itemName that has no row here.
Run from the project root: python3 build/make_db.py"""
import os, re, sqlite3, struct, glob

DB = 'src/main/assets/databases.db'
RAW = 'src/main/res/raw'
VOICES = ['b', 'd']  # the default voice type (getTypeVoice) and the preference default

ALPHABET = ('А a,Б b,В v,Г g,Д d,Е ye,Ё yo,Ж zh,З z,И i,Й j,К k,Л l,М m,Н n,О o,П p,Р r,С s,Т t,'
            'У u,Ф f,Х kh,Ц ts,Ч ch,Ш sh,Щ shch,Ъ hard,Ы y,Ь soft,Э e,Ю yu,Я ya')
WORDS = {  # 28 each: the largest quiz grid (getLetterCount) has 28 buttons
    2: 'да da,не ne,он on,мы my,вы vy,их ikh,ум um,юг yug,ёж yozh,як yak,ил il,уж uzh,ну nu,на na,'
       'за za,до do,по po,из iz,от ot,во vo,со so,ко ko,ни ni,же zhe,ли li,бы by,то to,та ta',
    3: 'дом dom,кот kot,сад sad,лес les,сыр syr,нос nos,рот rot,суп sup,чай chay,сок sok,мяч myach,'
       'лук luk,мак mak,дым dym,сын syn,зуб zub,лев lev,шар shar,час chas,бык byk,жук zhuk,мир mir,'
       'год god,кит kit,рак rak,пол pol,дуб dub,лёд lyod',
    4: 'мама mama,папа papa,вода voda,рыба ryba,луна luna,роза roza,нога noga,рука ruka,сова sova,'
       'зима zima,лето leto,окно okno,стол stol,стул stul,гора gora,хлеб khleb,снег sneg,волк volk,'
       'слон slon,утка utka,коза koza,каша kasha,небо nebo,море more,поле pole,лиса lisa,'
       'дядя dyadya,тётя tyotya',
}
TEXTS = {  # itemName: (RU, EN, FR)
    'main_menu_item1': ('Настройки', 'Settings', 'Paramètres'),
    'main_menu_item2': ('Оценить приложение', 'Rate the app', "Noter l'application"),
    'main_menu_item3': ('Другие приложения', 'Other apps', 'Autres applications'),
    'firebase_sign_in': ('Войти', 'Sign in', 'Se connecter'),
    'firebase_new_account': ('Создать аккаунт', 'Create account', 'Créer un compte'),
    'firebase_forgot_password': ('Забыли пароль?', 'Forgot password?', 'Mot de passe oublié ?'),
    'firebase_reset_password': ('Сбросить пароль', 'Reset password', 'Réinitialiser le mot de passe'),
    'firebase_title_new_account': ('Новый аккаунт', 'New account', 'Nouveau compte'),
    'firebase_title_reset_account': ('Восстановление пароля', 'Password recovery', 'Récupération du mot de passe'),
    'firebase_enter_email': ('Электронная почта', 'E-mail', 'E-mail'),
    'firebase_enter_password': ('Пароль', 'Password', 'Mot de passe'),
    'firebase_policy': ('Политика конфиденциальности', 'Privacy policy', 'Politique de confidentialité'),
    'firebase_policy_rules': ('Входя, вы принимаете', 'By signing in you accept the', 'En vous connectant, vous acceptez la'),
    'firebase_new_account_policy_rules': ('Создавая аккаунт, вы принимаете', 'By creating an account you accept the',
                                          'En créant un compte, vous acceptez la'),
    'payment_title_login': ('Войдите, чтобы оплата сохранилась за вашим аккаунтом',
                            'Sign in so that your purchase is kept with your account',
                            'Connectez-vous pour que votre achat reste lié à votre compte'),
    'firebase_err_empty_login_pass': ('Введите почту и пароль', 'Enter your e-mail and password',
                                      'Saisissez votre e-mail et votre mot de passe'),
    'firebase_err_email_format': ('Неверный адрес почты', 'Invalid e-mail address', 'Adresse e-mail invalide'),
    'firebase_err_sign_in': ('Не удалось войти', 'Sign-in failed', 'Échec de la connexion'),
    'firebase_account_created': ('Аккаунт создан', 'Account created', 'Compte créé'),
    'firebase_err_new_account': ('Не удалось создать аккаунт', 'Could not create the account', 'Impossible de créer le compte'),
    'firebase_reset_sent': ('Письмо для сброса пароля отправлено', 'Password reset e-mail sent',
                            'E-mail de réinitialisation envoyé'),
    'firebase_err_reset_password': ('Не удалось отправить письмо', 'Could not send the e-mail', "Impossible d'envoyer l'e-mail"),
    'payment_title': ('Полная версия', 'Full version', 'Version complète'),
    'payment_desc': ('Согласные, заглавные буквы и тесты', 'Consonants, capital letters and tests',
                     'Consonnes, majuscules et tests'),
    'payment_but_robokassa': ('Оплатить', 'Pay', 'Payer'),
    'payment_but_email': ('Написать нам', 'Write to us', 'Nous écrire'),
    'payment_err_price': ('Цена недоступна, проверьте соединение', 'The price is not available, check the connection',
                          "Le prix n'est pas disponible, vérifiez la connexion"),
    'payment_err_form': ('Не удалось открыть оплату', 'Could not open the payment', "Impossible d'ouvrir le paiement"),
    'settings_title': ('Настройки', 'Settings', 'Paramètres'),
    'settings_font_scale': ('Размер текста', 'Text size', 'Taille du texte'),
    'settings_locale': ('Язык', 'Language', 'Langue'),
    'settings_type_voice': ('Голос', 'Voice', 'Voix'),
    'settings_voice_b': ('Голос 1', 'Voice 1', 'Voix 1'),
    'settings_voice_d': ('Голос 2', 'Voice 2', 'Voix 2'),
    'settings_sign_in': ('Войти', 'Sign in', 'Se connecter'),
    'settings_sign_out': ('Выйти', 'Sign out', 'Se déconnecter'),
    'settings_signed_in_as': ('Вы вошли как', 'Signed in as', 'Connecté en tant que'),
    'settings_not_signed_in': ('Вы не вошли', 'Not signed in', 'Non connecté'),
    'settings_payment': ('Оплатить', 'Buy', 'Acheter'),
    'settings_restore_purchase': ('Восстановить покупку', 'Restore purchase', "Restaurer l'achat"),
    'settings_send_email': ('Написать нам', 'Write to us', 'Nous écrire'),
    'settings_store_page': ('Страница в магазине', 'Store page', 'Page du magasin'),
    'settings_back': ('Назад', 'Back', 'Retour'),
}
STORE = 'https://play.google.com/store/apps/details?id='
OTHER_APPS = [('Русский алфавит', 'Russian alphabet', 'ic_other_app', STORE + 'com.valmedor.russianalphabet'),
              ('Английский алфавит', 'English alphabet', 'ic_other_app', STORE + 'com.valmedor.englishalphabet'),
              ('Французский алфавит', 'French alphabet', 'ic_other_app', STORE + 'com.valmedor.frenchalphabet')]
# name, valueInt, valueStr, valueFloat
ACCOUNT = [('fontScale', None, None, 1.2), ('locale', None, '0', None), ('typeVoice', None, 'b', None),
           ('payment', None, 'no', None), ('paymentId', -1, None, None), ('paymentSynchronization', None, 'no', None),
           ('authUserName', None, None, None), ('acknowledgePurchase', None, 'no', None),
           ('nextTimeAcknowledge', None, None, 0.0), ('rateApp', None, 'yes', None)]


def pairs(text):
    return [p.split(' ') for p in text.split(',')]


asked = set()
for path in glob.glob('src/main/java/**/*.java', recursive=True):
    code = open(path, encoding='utf-8').read()
    asked |= set(re.findall(r'getLocalizedValue\("([^"]+)"\)', code)) | set(re.findall(r'reason = "([^"]+)"', code))
missing = asked - set(TEXTS)
assert not missing, 'no allValues row for %s' % sorted(missing)

if os.path.exists(DB):
    os.remove(DB)
db = sqlite3.connect(DB)
db.executescript('''
PRAGMA page_size = 1024;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE account (_id INTEGER PRIMARY KEY, name TEXT, valueInt INTEGER, valueStr TEXT, valueFloat REAL);
CREATE TABLE score (_id INTEGER PRIMARY KEY, type TEXT, level INTEGER, lastTime INTEGER,
                    lastCountScoreTrue INTEGER, lastCountScoreFalse INTEGER);
CREATE TABLE state (name TEXT, value TEXT);
INSERT INTO state VALUES ('alphabet', '');
CREATE TABLE alphabet (letter TEXT, pairedLetter TEXT, transcriptionEN TEXT, pathVoice TEXT);
CREATE TABLE allValues (itemName TEXT, translate TEXT, valueRU TEXT, valueEN TEXT, valueFR TEXT);
CREATE TABLE otherApps (translateRU TEXT, translateEN TEXT, nameImage TEXT, link TEXT);
''')
db.executemany('INSERT INTO account (name, valueInt, valueStr, valueFloat) VALUES (?,?,?,?)', ACCOUNT)
sounds = []
for letter, tr in pairs(ALPHABET):
    db.execute('INSERT INTO alphabet VALUES (?,?,?,?)', (letter, letter.lower(), tr, tr))
    sounds.append(tr)
for n, text in WORDS.items():
    db.execute('CREATE TABLE word_len_%d (letter TEXT, transcriptionEN TEXT, pathVoice TEXT)' % n)
    for word, tr in pairs(text):
        db.execute('INSERT INTO word_len_%d VALUES (?,?,?)' % n, (word, tr, tr))
        sounds.append(tr)
db.executemany('INSERT INTO allValues VALUES (?,?,?,?,?)', [(k, 'yes') + v for k, v in TEXTS.items()])
db.executemany('INSERT INTO otherApps VALUES (?,?,?,?)', OTHER_APPS)
db.execute('PRAGMA user_version = 58')
db.commit()
db.execute('VACUUM')
db.close()

# 0.01 s of silence, 8 kHz mono 16-bit PCM
data = b'\0' * 160
wav = b'RIFF' + struct.pack('<I', 36 + len(data)) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 16000, 2, 16) \
    + b'data' + struct.pack('<I', len(data)) + data
os.makedirs(RAW, exist_ok=True)
assert len(set(sounds)) == len(sounds) and all(re.fullmatch('[a-z0-9_]+', s) for s in sounds)
for s in sounds:
    for v in VOICES:
        with open('%s/%s_%s.wav' % (RAW, s, v), 'wb') as f:
            f.write(wav)
print('%s: %d letters, %d words, %d texts; %d sounds' % (DB, len(pairs(ALPHABET)), sum(len(pairs(t)) for t in WORDS.values()),
                                                         len(TEXTS), len(sounds) * len(VOICES)))
